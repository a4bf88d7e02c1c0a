/*
 * Base fragment for a card entry form whose subclass supplies the views and reactions through
 * CardUiView. The rules for the selected brand decide which fields exist and set their masks and
 * validators. The formFields list built from those fields decides what is validated and submitted.
 * Card number input feeds BrandsViewModel, and its published brands can change the selected brand,
 * which rebuilds the fields. Scanner results fill the number and expiry, and submitPayment
 * validates every listed field, builds PaymentParams and hands them, or the resulting error, to
 * deliverPaymentParams.
 */
package cardui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;

import brands.BrandRules;
import brands.BrandsValidation;
import brands.CardRequirement;

import checkout.BrandDetectionType;
import checkout.CardIoContract;
import checkout.CheckoutSettings;
import checkout.PromptMode;

import com.zentero.mobile.connect.checkout.dialog.BrandLogos;

import errors.PaymentError;
import errors.PaymentException;

import form.BaseCardFragment;
import form.FormField;

import io.card.payment.CreditCard;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import params.PaymentParams;

import recognition.CardRecognitionContract;

import scanner.CardUtils;

import scanresult.ScannedCard;

import util.FeatureFlags;
import util.Logger;

import validators.CardHolderValidator;
import validators.CardNumberValidator;
import validators.CvvValidator;
import validators.ExpiryDateValidator;
import validators.PhoneCodeValidator;
import validators.PhoneNumberValidator;

public abstract class CardUiComponent extends BaseCardFragment implements CardUiView {

	/**
	 * Both launchers are registered as field initializers because AndroidX requires registration
	 * before the fragment is created. Each result goes to the matching fill method.
	 */
	private final ActivityResultLauncher<Void> cardIoLauncher = registerForActivityResult(
			new CardIoContract(),
			this::fillFromCard
	);

	private final ActivityResultLauncher<Void> cameraScanLauncher = registerForActivityResult(
			new CardRecognitionContract(),
			this::fillFromScannedCard
	);

	/**
	 * Fields active for the current brand. The list is rebuilt on each brand change, and only its
	 * members are validated or have their values sent.
	 */
	private final List<FormField> formFields = new ArrayList<>();

	private FormField cardNumberField;
	private FormField expiryField;
	private FormField holderNameField;
	private FormField cvvField;
	private FormField phoneCodeField;
	private FormField phoneNumberField;

	private BrandRules brandRules = new BrandRules();
	private BrandsValidation brandsValidation;
	private BrandsViewModel viewModel;
	private String selectedBrand;
	private boolean forceSaveCard;
	/**
	 * Stays null until setInstallments is called.
	 */
	private Integer installments;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The view model must exist before the fields are set up, since the card number listener
		// attached during setup calls it.
		initViewModel();

		String brand = requireArguments().getString("PaymentBrand");
		// The generic "CARD" value means no fixed brand and is held as null, which makes
		// findBrandRules return default rules.
		selectedBrand = "CARD".equals(brand) ? null : brand;
		applyBrandRules(selectedBrand);
		onBrandChanged(selectedBrand);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read here, before onViewCreated, because both the view model factory and findBrandRules
		// use it.
		brandsValidation = requireArguments().getParcelable("BrandsValidation");
	}

	protected CheckoutSettings getSettings() {
		return checkoutSettings;
	}

	protected String getSelectedBrand() {
		return selectedBrand;
	}

	protected Bitmap getBrandLogo(String brand) {
		return BrandLogos
				.from(requireContext())
				.getLogo(brand);
	}

	protected boolean isRegistrationOrOmnitoken() {
		return "/registration".equals(checkoutInfo.getEndpoint())
				|| "/omnitoken".equals(checkoutInfo.getEndpoint());
	}

	protected boolean isCardScanAvailable() {
		return CardUtils.isCardScannerAvailable(requireContext())
				|| FeatureFlags.cardIoAvailable;
	}

	protected boolean shouldSaveCard() {
		// Saving is forced on only when the endpoint is neither registration nor omnitoken and the
		// mode is ALWAYS. Otherwise forceSaveCard decides; for example, a payment in ALWAYS mode
		// returns true even when forceSaveCard is false.
		return (isRegistrationOrOmnitoken() || checkoutSettings.getStorePaymentDetailsMode() != PromptMode.ALWAYS)
				? forceSaveCard
				: true;
	}

	protected void launchCardScan() {
		// Prefers the camera recognizer and falls back to the other scanner only when the feature
		// flag allows it. If neither is available, nothing is launched.
		if (CardUtils.isCardScannerAvailable(requireContext())) {
			cameraScanLauncher.launch(null);
		} else if (FeatureFlags.cardIoAvailable) {
			cardIoLauncher.launch(null);
		}
	}

	protected void setSelectedBrand(String brand) {
		// The early return skips rebuilding the fields for an unchanged brand. Storing the brand
		// in the arguments lets onViewCreated restore it when the view is recreated.
		if (TextUtils.equals(selectedBrand, brand)) {
			return;
		}

		selectedBrand = brand;
		applyBrandRules(brand);
		requireArguments().putString("PaymentBrand", brand);
		onBrandChanged(brand);
	}

	protected void setForceSaveCard(boolean isForceSaveCard) {
		forceSaveCard = isForceSaveCard;
	}

	protected void setInstallments(int count) {
		installments = count;
	}

	protected void submitEmpty() {
		deliverPaymentParams(null, null);
	}

	protected void submitPayment() {
		if (!validateFields()) {
			return;
		}

		PaymentParams paymentParams = null;
		PaymentError error = null;

		// If building fails, the params stay null and the exception's error is delivered instead.
		try {
			paymentParams = buildPaymentParams();
		} catch (PaymentException e) {
			Logger.error("CardUiComponent", "Failed to create payment params.", e);
			error = e.getError();
		}

		deliverPaymentParams(paymentParams, error);
	}

	private PaymentParams buildPaymentParams() throws PaymentException {
		PaymentParams paymentParams = new PaymentParams(
				checkoutSettings.getCheckoutId(),
				selectedBrand,
				cardNumberField.getValue(),
				getHolderName(),
				getExpiryMonth(),
				getExpiryYear(),
				getCvv()
		);

		paymentParams.setStorePaymentDetails(shouldSaveCard());
		paymentParams.setCustomParameters(checkoutSettings.getCustomParameters());
		paymentParams.setPhoneCountryCode(getPhoneCode());
		paymentParams.setPhoneNumber(getPhoneNumber());

		// Installments are sent only when the settings enable them. The count may still be null if
		// setInstallments was never called.
		if (checkoutSettings.isInstallmentsEnabled()) {
			paymentParams.setNumberOfInstallments(installments);
		}

		return paymentParams;
	}

	private void initViewModel() {
		// The model is scoped to this fragment, so it and its BIN cache survive configuration
		// changes. It gets the application context because it can outlive the fragment's views.
		// Brand updates are observed with the fragment as lifecycle owner.
		BrandsViewModel.Factory factory = new BrandsViewModel.Factory(
				requireContext().getApplicationContext(),
				checkoutSettings,
				brandsValidation
		);

		viewModel = new ViewModelProvider(this, factory).get(BrandsViewModel.class);
		viewModel.getBrands().observe(this, this::onBrandsLoaded);
	}

	private void onBrandsLoaded(final Set<String> brands) {
		// Select the first detected brand when the current one is not among them.
		if (!brands.isEmpty() && !brands.contains(selectedBrand)) {
			setSelectedBrand(brands.iterator().next());
		}
		showBrands(brands);
	}

	private void applyBrandRules(String brand) {
		brandRules = findBrandRules(brand);
		updateFieldsForBrand();
	}

	private void updateFieldsForBrand() {
		// Clearing first drops the fields of the previous brand. Each setup method then adds its
		// field back only when the new brand needs it.
		formFields.clear();
		setupCardNumberField();
		setupHolderField();
		setupExpiryField();
		setupCvvField();

		final EditText phoneCode = getPhoneCodeView();
		final EditText phoneNumber = getPhoneNumberView();

		// Phone fields exist only when the subclass supplies both views. Otherwise they stay null,
		// and getPhoneCode and getPhoneNumber return null.
		if (phoneCode != null && phoneNumber != null) {
			setupPhoneCodeField(phoneCode);
			setupPhoneNumberField(phoneNumber);
		}
	}

	private String getCardNumberMask() {
		// Uses selectedBrand, which callers set before applyBrandRules, so the mask matches
		// brandRules.
		return findBrandRules(selectedBrand).getCardNumberMask();
	}

	private void setupCardNumberField() {
		final EditText editText = getCardNumberView();

		// The field and its BIN listener are created once, while the mask and validator are
		// replaced on every brand change.
		if (cardNumberField == null) {
			cardNumberField = new FormField(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
					.setMaxLength(40)
					.setOnTextChangedListener(this::onCardNumberBin);
		}

		cardNumberField
				.setMask(getCardNumberMask())
				.setValidator(new CardNumberValidator(requireContext(), input -> onCardNumberInput(editText, input), brandRules.getCardNumberLength(), brandRules.isLuhnCheckRequired()))
				.apply();
		formFields.add(cardNumberField);
	}

	private void setupCvvField() {
		final EditText editText = getCvvView();

		if (cvvField == null) {
			cvvField = new FormField(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)
					.setMaxLength(4);
		}

		// The field exists even for brands without a CVV, but it is then hidden and left out of
		// formFields, so getCvv returns null.
		if (brandRules.getCvvMode() == CardRequirement.NONE) {
			setViewVisibility(getCvvView(), View.GONE);
			return;
		}

		cvvField
				.setValidator(new CvvValidator(
						requireContext(),
						input -> onCvvInput(editText, input),
						brandRules.getCvvLength(),
						brandRules.getCvvMode() == CardRequirement.OPTIONAL)
				)
				.apply();
		formFields.add(cvvField);
		setViewVisibility(editText, View.VISIBLE);
	}

	private void setupExpiryField() {
		final EditText editText = getExpiryView();

		if (expiryField == null) {
			// The mask "## / ####" has nine characters (two month digits, three separator
			// characters and four year digits), which is why the maximum length is 9.
			expiryField = new FormField(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
					.setMask("## / ####")
					.setMaxLength(9);
		}

		expiryField
				.setValidator(new ExpiryDateValidator(
						requireContext(),
						input -> onExpiryInput(editText, input),
						brandRules.isExpiryDateRequired(),
						checkoutSettings.getExpiryDateValidationMode()
				))
				.apply();
		formFields.add(expiryField);
	}

	private void setupHolderField() {
		final EditText editText = getHolderNameView();
		// Reset on every rebuild so that typed names are upper-cased.
		editText.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

		if (holderNameField == null) {
			holderNameField = new FormField(editText, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		}

		// A hidden holder field stays out of formFields, so getHolderName returns null.
		if (checkoutSettings.isCardHolderVisible()) {
			holderNameField
					.setMaxLength(128)
					.setValidator(new CardHolderValidator(requireContext(), input -> onHolderInput(editText, input)));
			formFields.add(holderNameField);
		} else {
			setViewVisibility(editText, View.GONE);
		}
	}

	private void setupPhoneCodeField(final EditText editText) {
		// The validator is set once at creation and does not change with the brand.
		if (phoneCodeField == null) {
			phoneCodeField = new FormField(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
					.setMask("+#")
					.setValidator(new PhoneCodeValidator(requireContext(), input -> onPhoneCodeInput(editText, input)))
					.setMaxLength(6);
		}

		int visibility = View.GONE;

		// Both phone fields are shown and validated only for brands that require a mobile phone.
		if (brandRules.isMobilePhoneRequired()) {
			formFields.add(phoneCodeField);
			visibility = View.VISIBLE;
		}

		setViewVisibility(editText, visibility);
	}

	private void setupPhoneNumberField(final EditText editText) {
		if (phoneNumberField == null) {
			phoneNumberField = new FormField(editText, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
					.setMask("###-###-####")
					.setValidator(new PhoneNumberValidator(requireContext(), input -> onPhoneNumberInput(editText, input)))
					.setMaxLength(25);
		}

		int visibility = View.GONE;

		if (brandRules.isMobilePhoneRequired()) {
			formFields.add(phoneNumberField);
			visibility = View.VISIBLE;
		}

		setViewVisibility(editText, visibility);
	}

	private void fillFromCard(final CreditCard card) {
		// A null result leaves the form unchanged.
		if (card == null) {
			return;
		}

		getCardNumberView().setText(card.getFormattedCardNumber());
		getExpiryView().setText(formatCardExpiry(card));
	}

	private String formatCardExpiry(final CreditCard card) {
		// The month is zero-padded and joined to the year, so month 3 and year 2027 give "032027".
		// An invalid expiry gives an empty string, which clears the field.
		return card.isExpiryValid()
				? new DecimalFormat("00").format(card.expiryMonth) + card.expiryYear
				: "";
	}

	private void fillFromScannedCard(final ScannedCard card) {
		if (card == null) {
			return;
		}

		getCardNumberView().setText(card.getCardNumber());
		getExpiryView().setText(formatScannedExpiry(card));
	}

	private String formatScannedExpiry(final ScannedCard card) {
		final String expiryMonth = card.getExpiryMonth();
		final String expiryYear = card.getExpiryYear();
		// Both parts must be present; otherwise the expiry is cleared rather than half filled.
		return expiryMonth != null && expiryYear != null
				? expiryMonth + expiryYear
				: "";
	}

	private boolean validateFields() {
		boolean isValid = true;

		// There is no early exit, so every field runs its validation, not just the first one that
		// fails.
		for (FormField formField : formFields) {
			formField.validate();

			if (!formField.isValid()) {
				isValid = false;
			}
		}

		return isValid;
	}

	private BrandRules findBrandRules(String brand) {
		// Default rules apply when there is no validation data or no selected brand.
		return brandsValidation != null && brand != null
				? brandsValidation.getBrandRules(brand)
				: new BrandRules();
	}

	private String getExpiryMonth() {
		return ExpiryDateValidator.parseMonth(expiryField.getValue());
	}

	private String getExpiryYear() {
		return ExpiryDateValidator.parseYear(expiryField.getValue());
	}

	private String getHolderName() {
		return getValidFieldValue(holderNameField);
	}

	private String getCvv() {
		return getValidFieldValue(cvvField);
	}

	private String getPhoneCode() {
		return phoneCodeField != null
				? getValidFieldValue(phoneCodeField)
				: null;
	}

	private String getPhoneNumber() {
		return phoneNumberField != null
				? getValidFieldValue(phoneNumberField)
				: null;
	}

	private String getValidFieldValue(FormField formField) {
		// Returns null for a field outside the current formFields, such as a hidden CVV or holder
		// name, and for an empty value, so neither is sent.
		return formFields.contains(formField) && !formField.getValue().isEmpty()
				? formField.getValue()
				: null;
	}

	private void onHolderInput(final EditText editText, final String cardHolderInput) {
		onFieldChanged(editText, cardHolderInput);
	}

	private void onExpiryInput(final EditText editText, final String expiryInput) {
		onFieldChanged(editText, expiryInput);
	}

	private void onCardNumberInput(final EditText editText, final String cardNumberInput) {
		onFieldChanged(editText, cardNumberInput);
	}

	private void onCardNumberBin(String cardNumberInput) {
		// In BINLIST mode the first six digits are looked up once at least six have been typed;
		// for example, "4111111" gives "411111", and a repeated prefix is answered from the view
		// model's cache. Any other mode detects brands locally from the whole input on every
		// change.
		if (checkoutSettings.getBrandDetectionType() == BrandDetectionType.BINLIST) {
			if (cardNumberInput.length() >= 6) {
				viewModel.loadBrands(cardNumberInput.substring(0, 6));
			}
		} else {
			viewModel.loadLocalBrands(cardNumberInput);
		}
	}

	private void onCvvInput(final EditText editText, final String cvvInput) {
		onFieldChanged(editText, cvvInput);
	}

	private void onPhoneCodeInput(final EditText editText, final String phoneCodeInput) {
		onFieldChanged(editText, phoneCodeInput);
	}

	private void onPhoneNumberInput(final EditText editText, final String phoneNumberInput) {
		onFieldChanged(editText, phoneNumberInput);
	}
}
