/*
 * Builds the card entry view on top of CardUiComponent, which it inherits checkoutSettings,
 * checkoutInfo, brand state and the submit actions from. onViewCreated wires the header, hints,
 * focus helpers and listeners, then adds the optional scan icon, billing address row, installments
 * spinner and save-card control as the settings allow, and finally labels the pay button. Brand
 * detection comes back through showBrands and onBrandChanged, which drive the brand selector, the
 * logo and the CVV helper. The billing address editor opens as a separate fragment, and its result
 * returns through the listener registered in onCreate.
 */
package app.payment.form;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressLayout;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressFragment;
import com.zentero.mobile.connect.checkout.dialog.BillingAddressUtils;

import billing.BillingAddress;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;
import java.util.Set;

import resources.AnimationResources;
import resources.ColorResources;
import resources.DrawableResources;
import resources.IdResources;
import resources.LayoutResources;
import resources.StringResources;

import options.CardIconState;
import checkout.PromptMode;

import cardui.CardUiComponent;

import databinding.FragmentPaymentFormBinding;

import util.FeatureFlags;

import scanner.CardUtils;

/**
 * Fragment which represents the Credit card info input form.
 */
public class PaymentFormFragment extends CardUiComponent {

    /**
     * Set in onCreateView; every view access below goes through it, so those methods need the view
     * to exist.
     */
    private FragmentPaymentFormBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // parent itself.
        binding = FragmentPaymentFormBinding.inflate(inflater, parent, false);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        configureHeader();
        setFieldHints();
        configureFocusHelpers();
        bindListeners();

        // Both the setting and isCardScanAvailable() must be true; otherwise configureCardIcon is
        // skipped and no end icon click listener is set.
        if (checkoutSettings.isCardScanEnabled() && isCardScanAvailable()) {
            configureCardIcon();
        }

        // With no address in the settings, showBillingAddress is not called and the row keeps the
        // visibility the layout gives it.
        if (checkoutSettings.getBillingAddress() != null) {
            showBillingAddress(checkoutSettings.getBillingAddress());
        }

        if (checkoutSettings.isInstallmentsEnabled()) {
            setupInstallments(checkoutSettings.getInstallmentOptions());
        }

        // Runs on each view creation, so the forced save flag is applied again whenever the view
        // is rebuilt.
        configureSaveCard();
        setAmountText();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onBillingAddressResult is registered under BillingAddressFragment's class name and reads
        // BILLING_ADDRESS_KEY from the result bundle.
        getParentFragmentManager().setFragmentResultListener(
                BillingAddressFragment.class.getName(),
                this,
                this::onBillingAddressResult
        );
    }

    @Override
    public void showBrands(Set<String> brands) {
        // With the icon state NONE, brand updates never touch the selector or its icon.
        if (checkoutSettings.getCardIconState() == CardIconState.NONE) {
            return;
        }

        // Example: with brands {A, B} and B already selected, B stays selected; if the current
        // choice is null or not in the set, the first element the set's iterator returns is used
        // instead.
        if (brands.size() > 1) {
            String selectedBrand = brands.contains(getSelectedBrand()) && getSelectedBrand() != null
                    ? getSelectedBrand() : brands.iterator().next();
            binding.brandSelector.setBrands(brands.toArray(new String[0]), selectedBrand);

            // INACTIVE only reveals the toggle icon and leaves opening to the user, while any
            // other state opens the selector at once.
            if (checkoutSettings.getCardIconState() == CardIconState.INACTIVE) {
                binding.brandInfo.brandSelectorIcon.setVisibility(View.VISIBLE);
            } else {
                openBrandSelector();
            }
        } else {
            // A single brand, or an empty set, hides the icon and closes the selector.
            binding.brandInfo.brandSelectorIcon.setVisibility(View.GONE);
            closeBrandSelector();
        }
    }

    @Override
    public void onBrandChanged(String brand) {
        // The logo comes first, then the CVV helper, which replaces the CVV field's focus listener
        // with one for the new brand.
        showCardBrand(brand);
        showCvvHelper(brand);
    }

    @Override
    public void setViewVisibility(View view, int visibility) {
        // Falls back to the view itself when its grandparent is not a TextInputLayout. An EditText
        // inside a TextInputLayout hides the whole field with its hint and error, while a plain
        // view is hidden on its own.
        View inputLayout = view;

        if (view.getParent() != null && view.getParent().getParent() != null &&
                view.getParent().getParent() instanceof TextInputLayout){
            inputLayout = (TextInputLayout) view.getParent().getParent();
        }

        inputLayout.setVisibility(visibility);
    }

    @Override
    public EditText getCardNumberView() {
        return binding.cardNumberInput;
    }

    @Override
    public EditText getCvvView() {
        return binding.cvvInput;
    }

    @Override
    public EditText getHolderNameView() {
        return binding.holderInput;
    }

    @Override
    public EditText getExpiryView() {
        return binding.expiryInput;
    }

    @Override
    public EditText getPhoneCodeView() {
        return binding.phoneCodeInput;
    }

    @Override
    public EditText getPhoneNumberView() {
        return binding.phoneNumberInput;
    }

    @Override
    public void onFieldChanged(EditText editText, String errorText) {
        // Unlike setViewVisibility, this casts without a check, so the EditText's grandparent must
        // be a TextInputLayout or ClassCastException follows; a null errorText clears the error.
        TextInputLayout inputLayout = (TextInputLayout) editText.getParent().getParent();
        inputLayout.setError(errorText);
    }


    private void configureCardIcon() {

        // The click listener is set before the drawable checks, so it stays attached even when
        // neither branch sets a custom icon.
        binding.cardNumberLayout.setEndIconOnClickListener(this::onEndIconClicked);

        if (CardUtils.hasScanSupport(requireContext())) {
            binding.cardNumberLayout.setEndIconDrawable(DrawableResources.scanIcon);
        } else if (FeatureFlags.alternativeScanIcon) {
            binding.cardNumberLayout.setEndIconDrawable(DrawableResources.scanIconAlternative);
        }
    }

    private void configureHeader() {
        // A missing SkipSelection key reads as false, so the back button is shown;
        // requireArguments throws IllegalStateException if the fragment has no arguments at all.
        if (!requireArguments().getBoolean("SkipSelection")) {
            binding.header.backButton.setVisibility(View.VISIBLE);
            binding.header.backButton.setOnClickListener(this::onBackClicked);
        }
        binding.header.titleView.setText(StringResources.formTitle);

        binding.header.cancelButton.setOnClickListener(this::onCancelClicked);
    }

    private void setFieldHints() {
        binding.cardNumberLayout.setHint(StringResources.cardNumberHint);
        binding.holderLayout.setHint(StringResources.holderHint);
        binding.expiryLayout.setHint(StringResources.expiryHint);
        binding.cvvLayout.setHint(StringResources.cvvHint);
        binding.phoneCodeLayout.setHint(StringResources.phoneCodeHint);
        binding.phoneNumberLayout.setHint(StringResources.phoneNumberHint);
    }

    private void configureFocusHelpers() {
        // Only these three get focus helpers here. The CVV helper depends on brand and is attached
        // in showCvvHelper.
        attachFocusHelper(binding.cardNumberLayout, getString(StringResources.cardNumberHelper));
        attachFocusHelper(binding.holderLayout, getString(StringResources.holderHelper));
        attachFocusHelper(binding.expiryLayout, getString(StringResources.expiryHelper));
    }

    private void bindListeners() {
        binding.brandInfo.brandSelectorIcon.setOnClickListener(this::onCardIconClicked);
        binding.brandSelector.setListener(this::onBrandSelected);
    }

    private void setAmountText() {
        String amountText;

        // When isRegistrationOrOmnitoken() is true, the register label wins over any amount;
        // otherwise the amount appears only when it is enabled and a currency code exists.
        if (isRegistrationOrOmnitoken()) {
            amountText = getString(StringResources.registerButtonText);
        } else if (checkoutSettings.isAmountShown() && checkoutInfo.getCurrency() != null) {
            // Example: with locale en_US, currency code EUR and amount 12.5 this yields €12.50,
            // which goes into payAmountButtonText. An unrecognised code makes Currency.getInstance
            // throw IllegalArgumentException.
            NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
            format.setCurrency(Currency.getInstance(checkoutInfo.getCurrency()));
            format.setMaximumFractionDigits(2);
            String formattedAmount = format.format(checkoutInfo.getAmount());
            amountText = String.format(getString(StringResources.payAmountButtonText),formattedAmount);
        } else {
            amountText = getString(StringResources.payButtonText);
        }

        binding.paymentButtonLayout.paymentButton.setText(amountText);
        binding.paymentButtonLayout.paymentButton.setOnClickListener(this::onPaymentButtonClicked);
    }

    private void onPaymentButtonClicked(View view) {
        hideKeyboard();
        submitPayment();
    }

    private void configureSaveCard() {
        // PROMPT shows the switch, and setForceSaveCard is not called until the switch changes;
        // any other mode hides it and fixes the flag, which is true only for ALWAYS.
        PromptMode saveCard = getSettings().getStorePaymentDetailsMode();

        if (saveCard == PromptMode.PROMPT) {
            binding.saveCardLayout.getRoot().setVisibility(View.VISIBLE);
            binding.saveCardLayout.saveCardSwitch.setOnCheckedChangeListener(this::onSaveCardChecked);
        } else {
            binding.saveCardLayout.getRoot().setVisibility(View.GONE);
            setForceSaveCard(saveCard == PromptMode.ALWAYS);
        }
    }

    private void onSaveCardChecked(CompoundButton buttonView, boolean isChecked) {
        setForceSaveCard(isChecked);
    }

    private void openBrandSelector() {
        // Only INACTIVE mode shows the toggle icon, so only then does its image follow the open or
        // closed state.
        if (checkoutSettings.getCardIconState() == CardIconState.INACTIVE) {
            binding.brandInfo.brandSelectorIcon.setImageResource(DrawableResources.brandSelectorOpened);
        }

        binding.brandSelector.show();
    }

    private void closeBrandSelector() {
        if (checkoutSettings.getCardIconState() == CardIconState.INACTIVE) {
            binding.brandInfo.brandSelectorIcon.setImageResource(DrawableResources.brandSelectorClosed);
        }

        binding.brandSelector.hide();
    }

    private void onCardIconClicked(View view) {
        if (binding.brandSelector.isShowing()) {
            closeBrandSelector();
        } else {
            openBrandSelector();
        }
    }

    private void onBrandSelected(String brand) {
        // In INACTIVE mode a pick also closes the selector; in other modes the selector stays open
        // after the choice.
        setSelectedBrand(brand);
        if (checkoutSettings.getCardIconState() == CardIconState.INACTIVE) {
            closeBrandSelector();
        }
    }

    /**
     * Fields without an EditText get no helper. The new listener replaces any earlier focus
     * listener, which is how showCvvHelper swaps the CVV text when the brand changes.
     */
    private void attachFocusHelper(TextInputLayout component, String message) {
        final View editText = component.getEditText();
        if (editText == null) return;

        editText.setOnFocusChangeListener(
                (view, hasFocus) -> showHelperText(component, message, view, hasFocus)
        );
    }

    private static void showHelperText(TextInputLayout component, String message, View view, boolean hasFocus) {
        // Helper text is left alone while an error is set, so it never covers an error message; on
        // focus loss the helper is cleared.
        if (component.getError() == null) {
            component.setHelperText(hasFocus ? message : null);
        }
    }

    private void showCardBrand(String cardBrand) {
        // A null brand, or a brand with no logo, hides the whole brand area; a found logo hides
        // the text label and shows the area.
        Bitmap brandLogo = null;
        if (cardBrand != null) {
            brandLogo = getBrandLogo(cardBrand);
        }

        if (brandLogo != null) {
            binding.brandInfo.brandLogo.setImageBitmap(brandLogo);
            binding.brandInfo.brandLabel.setVisibility(View.GONE);
            binding.brandInfo.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.brandInfo.getRoot().setVisibility(View.GONE);
        }
    }

    private void showCvvHelper(String cardBrand) {
        // One brand code gets its own CVV helper text, and every other brand, including null, gets
        // the general one.
        String helperText = "AMEX".equals(cardBrand)
                ? getString(StringResources.cvvHelperAmex)
                : getString(StringResources.cvvHelper);

        attachFocusHelper(binding.cvvLayout, helperText);
    }

    private void onEndIconClicked(View view) {
        launchCardScan();
    }

    private void onBackClicked(View view) {
        requireActivity().onBackPressed();
    }

    private void onCancelClicked(View view) {
        // Cancel goes to submitEmpty, not to the back navigation that the back button uses.
        submitEmpty();
    }

    private void showBillingAddress(BillingAddress address) {
        // The row is shown for any non-null address, and its colour marks three states: filled,
        // valid but empty after formatting, and invalid.
        binding.billingAddressLayout.setVisibility(View.VISIBLE);

        if (BillingAddressUtils.isValid(address)) {
            String formattedAddress = BillingAddressUtils.format(address);

            if (!formattedAddress.isEmpty()) {
                binding.billingAddressLayout.setTextColorResource(ColorResources.billingAddressFilled);
                binding.billingAddressLayout.setAddressText(formattedAddress);
            } else {
                binding.billingAddressLayout.setTextColorResource(ColorResources.billingAddressEmpty);
                binding.billingAddressLayout.setAddressText(getString(StringResources.billingAddressEmpty));
            }
        } else {
            binding.billingAddressLayout.setTextColorResource(ColorResources.billingAddressInvalid);
            binding.billingAddressLayout.setAddressText(getString(StringResources.billingAddressEmpty));
        }

        // The listener captures this address, which is why onBillingAddressResult calls
        // showBillingAddress again to bind the edited one.
        binding.billingAddressLayout.setOnClickListener(view -> openBillingEditor(address, view));
    }

    private void openBillingEditor(BillingAddress address, View triggerView) {
        // The key must match the one onBillingAddressResult reads back from the result bundle.
        Bundle args = new Bundle();
        args.putParcelable(
                "BILLING_ADDRESS_KEY",
                address
        );

        // add rather than replace keeps this form underneath the editor, and the back stack entry
        // named after the editor class lets back navigation remove the editor.
        getParentFragmentManager().beginTransaction()
                .setReorderingAllowed(true)
                .add(
                        IdResources.fragmentContainer,
                        BillingAddressFragment.class,
                        args
                )
                .addToBackStack(BillingAddressFragment.class.getName())
                .setCustomAnimations(
                        AnimationResources.enterAnimation,
                        AnimationResources.exitAnimation
                )
                .commit();
    }

    private void onBillingAddressResult(String requestKey, Bundle bundle) {
        // A result without an address leaves the stored address and the row unchanged. Saving it
        // in checkoutSettings lets onViewCreated show it again when the view is rebuilt.
        BillingAddress address = bundle.getParcelable("BILLING_ADDRESS_KEY");
        if (address != null) {
            checkoutSettings.setBillingAddress(address);
            showBillingAddress(address);
        }
    }

    private void setupInstallments(Integer[] items) {
        // The items come straight from the settings, and the first one is preselected.
        binding.installmentsLayout.getRoot().setVisibility(View.VISIBLE);

        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(requireContext(), LayoutResources.spinnerItem, items);
        binding.installmentsLayout.installmentsSpinner.setAdapter(adapter);
        binding.installmentsLayout.installmentsSpinner.setSelection(0);

        binding.installmentsLayout.installmentsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen value is read with getSelectedItem, so it is the Integer from items
                // itself and the position is not used.
                setInstallments((Integer) parent.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void hideKeyboard() {
        FragmentActivity activity = requireActivity();

        // With no focused view there is no window token to pass, so the keyboard is left as it is.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            // Clearing focus fires the field's focus listener with hasFocus false, which removes
            // its helper text unless an error is shown.
            currentFocus.clearFocus();
        }
    }
}
