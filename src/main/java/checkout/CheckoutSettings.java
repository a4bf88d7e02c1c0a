/*
 * Checkout screen settings. The checkout id, brands and provider mode are fixed at construction;
 * the rest can be changed through package-level fields or chained setters that return this.
 * Parceling writes all fifteen values as one serialized Object array in a fixed index order, and
 * CREATOR reads them back by the same indices. Both lists must change together, and every value
 * must be Serializable.
 */
package checkout;

import android.os.Parcel;
import android.os.Parcelable;

import billing.BillingAddress;

import com.zentero.mobile.connect.provider.Connect;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import options.CardIconState;

/** What the merchant's app asks of the checkout screen. */
public class CheckoutSettings implements Parcelable {
	private final String checkoutId;
	/**
	 * Parceling serializes this set, so the set passed in must be Serializable, as HashSet is.
	 */
	private final Set<String> paymentBrands;
	private final Connect.ProviderMode providerMode;
	boolean amountShown;
	boolean cardScanEnabled;
	boolean cardHolderVisible = true;
	boolean installmentsEnabled;
	/**
	 * The default offers one choice, a single installment.
	 */
	Integer[] installmentOptions = {1};
	PromptMode storePaymentDetailsMode = PromptMode.NEVER;
	CardIconState cardIconState = CardIconState.ACTIVE;
	BrandDetectionType brandDetectionType = BrandDetectionType.REGEX;
	ExpiryDateValidationMode expiryDateValidationMode = ExpiryDateValidationMode.NOT_EXPIRED;
	/**
	 * Declared as a HashMap so it serializes as one and casts back at index 13.
	 */
	HashMap<String, String> customParameters = new HashMap<>();
	BillingAddress billingAddress;
	private String language;

	public CheckoutSettings(String checkoutId, Set<String> paymentBrands, Connect.ProviderMode providerMode) {
		this.checkoutId = checkoutId;
		this.paymentBrands = paymentBrands;
		this.providerMode = providerMode;
	}

	/** Shows the amount on the pay button. */
	public CheckoutSettings setAmountShown(boolean shown) {
		amountShown = shown;
		return this;
	}

	/** Enables card scanning. */
	public CheckoutSettings setCardScanEnabled(boolean enabled) {
		cardScanEnabled = enabled;
		return this;
	}

	/** The checkout screen's language. */
	public CheckoutSettings setLanguage(String language) {
		this.language = language;
		return this;
	}

	public String getCheckoutId() {
		return checkoutId;
	}

	public Set<String> getPaymentBrands() {
		return paymentBrands;
	}

	public Connect.ProviderMode getProviderMode() {
		return providerMode;
	}

	public String getLanguage() {
		return language;
	}

	public boolean isAmountShown() {
		return amountShown;
	}

	public boolean isCardScanEnabled() {
		return cardScanEnabled;
	}

	public boolean isCardHolderVisible() {
		return cardHolderVisible;
	}

	public boolean isInstallmentsEnabled() {
		return installmentsEnabled;
	}

	public Integer[] getInstallmentOptions() {
		return installmentOptions;
	}

	public PromptMode getStorePaymentDetailsMode() {
		return storePaymentDetailsMode;
	}

	public CardIconState getCardIconState() {
		return cardIconState;
	}

	public BrandDetectionType getBrandDetectionType() {
		return brandDetectionType;
	}

	public ExpiryDateValidationMode getExpiryDateValidationMode() {
		return expiryDateValidationMode;
	}

	/**
	 * Returns the live map, so callers add parameters by putting into it.
	 */
	public Map<String, String> getCustomParameters() {
		return customParameters;
	}

	public BillingAddress getBillingAddress() {
		return billingAddress;
	}

	public void setBillingAddress(BillingAddress billingAddress) {
		this.billingAddress = billingAddress;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Index order: 0 id, 1 brands, 2 mode, 3 language, 4-7 booleans, 8 installments, 9-12
		// enums, 13 parameters, 14 address. The booleans are boxed on the way in.
		dest.writeSerializable(new Object[]{checkoutId, paymentBrands, providerMode, language, amountShown,
				cardScanEnabled, cardHolderVisible, installmentsEnabled, installmentOptions, storePaymentDetailsMode,
				cardIconState, brandDetectionType, expiryDateValidationMode, customParameters, billingAddress});
	}

	public static final Creator<CheckoutSettings> CREATOR = new Creator<CheckoutSettings>() {
		@SuppressWarnings("unchecked")
		public CheckoutSettings createFromParcel(Parcel in) {
			Object[] f = (Object[]) in.readSerializable();
			// The boxed Booleans unbox here; a null at index 4 or 5 would throw.
			CheckoutSettings s = new CheckoutSettings((String) f[0], (Set<String>) f[1], (Connect.ProviderMode) f[2])
					.setLanguage((String) f[3]).setAmountShown((Boolean) f[4]).setCardScanEnabled((Boolean) f[5]);
			// The fields without setters are assigned directly, which this nested creator is
			// allowed to do.
			s.cardHolderVisible = (Boolean) f[6];
			s.installmentsEnabled = (Boolean) f[7];
			s.installmentOptions = (Integer[]) f[8];
			s.storePaymentDetailsMode = (PromptMode) f[9];
			s.cardIconState = (CardIconState) f[10];
			s.brandDetectionType = (BrandDetectionType) f[11];
			s.expiryDateValidationMode = (ExpiryDateValidationMode) f[12];
			// The unchecked casts trust that the array came from writeToParcel above.
			s.customParameters = (HashMap<String, String>) f[13];
			s.billingAddress = (BillingAddress) f[14];
			return s;
		}

		public CheckoutSettings[] newArray(int size) {
			return new CheckoutSettings[size];
		}
	};
}
