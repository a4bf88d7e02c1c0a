/*
 * Maps brand names to their BrandRules, built from one JSON object per brand key. The map keeps
 * the order keys() gave. retain narrows it to the brands the app offers, and the lookups below all
 * read the narrowed map. Parceling serializes the whole object and reads it back.
 */
package brands;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONObject;

/** The checkout's brands, in its order, with their rules. */
public class BrandsValidation implements Parcelable, Serializable {
	/**
	 * Insertion order sets the order of detectBrands results.
	 */
	private final LinkedHashMap<String, BrandRules> rules = new LinkedHashMap<>();

	public BrandsValidation(JSONObject brands) {
		for (Iterator<String> i = brands.keys(); i.hasNext(); ) {
			String brand = i.next();
			rules.put(brand, new BrandRules(brands.optJSONObject(brand)));
		}
	}

	/** Keeps the rules of these brands alone: those the app offers. */
	public void retain(Set<String> brands) {
		// Removing keys through keySet removes their rules from the map too.
		rules.keySet().retainAll(brands);
	}

	public BrandRules getBrandRules(String brand) {
		BrandRules r = rules.get(brand);
		// An unknown brand gets a fresh default BrandRules on each call, not null.
		return r != null ? r : new BrandRules();
	}

	public Set<String> detectBrands(String number) {
		Set<String> brands = new LinkedHashSet<>();
		// Returns matching brands in map order; an empty set means nothing matched.
		rules.forEach((brand, r) -> {
			if (r.matches(number)) brands.add(brand);
		});
		return brands;
	}

	public String[] getSupportedBrands(String[] brands) {
		// Keeps the caller's order and drops brands with no rules; {"VISA","X"} gives {"VISA"}
		// when only VISA is known.
		return Arrays.stream(brands).filter(rules::containsKey).toArray(String[]::new);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// BrandRules and LinkedHashMap are both Serializable, so the whole object fits in one
		// serializable write.
		dest.writeSerializable(this);
	}

	public static final Creator<BrandsValidation> CREATOR = new Creator<BrandsValidation>() {
		public BrandsValidation createFromParcel(Parcel in) {
			return (BrandsValidation) in.readSerializable();
		}

		public BrandsValidation[] newArray(int size) {
			return new BrandsValidation[size];
		}
	};
}
