/*
 * Supplies the set of card brands for a card number to observers through one LiveData value. A BIN
 * is sent to the payment provider once, and the answer is narrowed by BrandsValidation to
 * supported brands, cached by BIN and published. loadLocalBrands skips the provider and publishes
 * brands detected locally from the whole number. The nested Factory builds the model from its
 * constructor arguments.
 */
package cardui;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import binlookup.BinInfo;

import brands.BrandsValidation;

import checkout.CheckoutSettings;

import com.zentero.mobile.connect.provider.PaymentProvider;

import errors.PaymentError;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class BrandsViewModel extends ViewModel {
	private final MutableLiveData<Set<String>> brandsLiveData = new MutableLiveData<>();
	/**
	 * Maps each requested BIN to its brands. An empty set marks a lookup still in flight, and an
	 * entry is dropped when the provider returns nothing, so that BIN is asked for again.
	 */
	private final HashMap<String, Set<String>> brandsCache = new HashMap<>();
	private final CheckoutSettings settings;
	private final BrandsValidation validation;
	private final PaymentProvider provider;

	public BrandsViewModel(Context context,
	                       CheckoutSettings checkoutSettings,
	                       BrandsValidation brandsValidation) {
		this.settings = checkoutSettings;
		this.validation = brandsValidation;
		this.provider = new PaymentProvider(context, checkoutSettings.getProviderMode());
	}

	public MutableLiveData<Set<String>> getBrands() {
		return brandsLiveData;
	}

	public void loadBrands(String bin) {
		if (brandsCache.containsKey(bin)) {
			Set<String> cachedBrands = brandsCache.get(bin);

			// Republishes a cached set only when it differs from the current value; during a
			// pending lookup this publishes the empty placeholder.
			if (cachedBrands != null && !cachedBrands.equals(brandsLiveData.getValue())) {
				brandsLiveData.setValue(brandsCache.get(bin));
			}
		} else {
			// Mark the BIN as requested so it is looked up only once.
			brandsCache.put(bin, Collections.<String>emptySet());
			provider.getBinInfo(settings.getCheckoutId(), bin, (brands, error) -> {
				onBrandsCallback(bin, brands, error);
			});
		}
	}

	public void loadLocalBrands(String cardNumber) {
		brandsLiveData.setValue(validation.detectBrands(cardNumber));
	}

	private void onBrandsCallback(String bin, BinInfo response, PaymentError error) {
		storeBrands(bin, response);
	}

	private void storeBrands(String bin, BinInfo response) {
		final Set<String> brandsSet;

		if (response != null) {
			// The LinkedHashSet keeps the order getSupportedBrands returns, and the observer in
			// CardUiComponent picks the first brand from it.
			brandsSet = new LinkedHashSet<>(Arrays.asList(validation.getSupportedBrands(response.getBrands())));
			brandsCache.put(bin, brandsSet);
		} else {
			// With no response the shown brands are cleared and the placeholder is removed, so a
			// later call for the same BIN retries the lookup.
			brandsSet = Collections.emptySet();
			brandsCache.remove(bin);
		}

		brandsLiveData.setValue(brandsSet);
	}

	public static class Factory implements ViewModelProvider.Factory {
		private final Context context;
		private final CheckoutSettings settings;
		private final BrandsValidation validation;

		public Factory(Context context, CheckoutSettings settings, BrandsValidation validation) {
			this.context = context;
			this.settings = settings;
			this.validation = validation;
		}

		/**
		 * Ignores modelClass and always builds a BrandsViewModel, so it must only be asked for
		 * that class.
		 */
		@Override
		public <T extends ViewModel> T create(Class<T> modelClass) {
			//noinspection unchecked
			return (T) new BrandsViewModel(context, settings, validation);
		}
	}
}
