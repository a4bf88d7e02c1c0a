/*
 * Holds billing address parts as a string array. writeToParcel writes the array and CREATOR
 * rebuilds it with createStringArray, keeping the order. The constructor stores the passed array
 * itself, so later changes to it show through.
 */
package billing;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BillingAddress implements Parcelable, Serializable {
	/** Street, city, post code, country (ISO 3166 two letters); blank when not given. */
	public final String[] parts;

	public BillingAddress(String... parts) {
		this.parts = parts;
	}

	@Override
	public int describeContents() {
		// Zero means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeStringArray(parts);
	}

	public static final Creator<BillingAddress> CREATOR = new Creator<BillingAddress>() {
		public BillingAddress createFromParcel(Parcel in) {
			return new BillingAddress(in.createStringArray());
		}

		public BillingAddress[] newArray(int size) {
			return new BillingAddress[size];
		}
	};
}
