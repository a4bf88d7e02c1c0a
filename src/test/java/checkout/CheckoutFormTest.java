/*
 * Robolectric tests that open CheckoutActivity against a local PaymentServer and check the card
 * form end to end. They cover hints and helpers per brand, input formatting, and brand detection
 * in each icon and lookup mode. They also cover validation errors, the PaymentParams built on pay,
 * pay button text, saving cards and installments, card scanning, the billing address editor, and
 * cancel, back and error results. Each test creates a checkout on the server, opens the activity
 * from a parcelled copy of the intent, and waits for the form before using the view helpers below.
 */
package checkout;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import billing.BillingAddress;

import cardui.BrandsViewModel;

import com.galsatec.nas.R;
import com.google.android.material.textfield.TextInputLayout;
import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;
import com.zentero.mobile.connect.provider.Connect;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.time.Year;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.BooleanSupplier;

import options.CardIconState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import errors.PaymentError;

import params.PaymentParams;

import recognition.CardRecognitionContract;

import server.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class CheckoutFormTest {
	/**
	 * Used by most tests; with the amount shown, it gives a pay button reading Pay €12.50.
	 */
	private static final String ALL = "{amount:12.5,currency:EUR,brands:[VISA,MADA,AMEX,MAESTRO,UNIONPAY]}";
	private final PaymentServer server = new PaymentServer(0);
	private CheckoutActivity a;

	public CheckoutFormTest() throws Exception {
		// JUnit makes a new instance per test, so each test gets its own server with this property
		// pointing at it, and stop shuts it down afterwards.
		System.setProperty("payment.server", server.url());
	}

	@After
	public void stop() {
		server.stop();
	}

	private CheckoutSettings settings(String checkout, String... brands) throws Exception {
		// Brands keep the given order in a LinkedHashSet, and every checkout here is created in
		// TEST mode.
		return new CheckoutSettings(PaymentServer.createCheckout(server.url(), "test", checkout),
				new LinkedHashSet<>(Arrays.asList(brands)), Connect.ProviderMode.TEST);
	}

	/**
	 * Changes to the settings after this call do not reach the activity, so tests set fields
	 * before open.
	 */
	private void open(CheckoutSettings s) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CheckoutActivity.class)
				.putExtra(CheckoutActivity.EXTRA_CHECKOUT_SETTINGS, s);
		Parcel p = Parcel.obtain(); // as on a device, the activity gets a copy
		i.writeToParcel(p, 0);
		p.setDataPosition(0);
		a = Robolectric.buildActivity(CheckoutActivity.class, Intent.CREATOR.createFromParcel(p)).setup().get();
		// Either the form appears or the activity finishes, as on a failed checkout; open returns
		// in both cases.
		await(() -> v(R.id.card_number_input) != null || a.isFinishing());
	}

	private static void await(BooleanSupplier done) throws Exception {
		// Polls up to 500 times, idling the main looper every 10 ms for about five seconds in all,
		// then fails unless done.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private String error() {
		// Message of the PaymentError the activity put in its result intent.
		return ((PaymentError) shadowOf(a).getResultIntent().getSerializableExtra(CheckoutActivity.EXTRA_PAYMENT_ERROR)).getMessage();
	}

	private <T extends View> T v(int id) {
		return a.findViewById(id);
	}

	private int vis(int id) {
		return v(id).getVisibility();
	}

	private String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	private String helper(int id) {
		// Both helper and error give null when the layout shows nothing, and otherwise the text as
		// a String.
		return Objects.toString(((TextInputLayout) v(id)).getHelperText(), null);
	}

	private String error(int id) {
		return Objects.toString(((TextInputLayout) v(id)).getError(), null);
	}

	private void type(int id, String s) {
		((EditText) v(id)).setText(s);
	}

	private void fill(String number, String cvv) {
		type(R.id.card_number_input, number);
		type(R.id.holder_input, "Jane Doe");
		// Entered as bare digits; pay then gives expiryMonth 12 and expiryYear 2099.
		type(R.id.expiry_input, "122099");
		type(R.id.cvv_input, cvv);
	}

	private PaymentParams pay() {
		v(R.id.payment_button_layout).performClick();
		// paymentParams stays null when a field fails validation or the params cannot be built.
		return a.paymentParams;
	}

	@Test
	public void formOpensForBrand() throws Exception {
		open(settings(ALL, "AMEX"));
		assertEquals("Card number", ((EditText) v(R.id.card_number_input)).getHint().toString());
		v(R.id.card_number_input).requestFocus();
		assertEquals("The number on the front of the card", helper(R.id.card_number_layout));
		// Helper text shows only under the focused field.
		v(R.id.cvv_input).requestFocus();
		assertNull(helper(R.id.card_number_layout));
		assertEquals("4 digits on the front of the card", helper(R.id.cvv_layout));
		type(R.id.card_number_input, "371449635398431");
		// AMEX numbers group as 4, 6 and 5 digits.
		assertEquals("3714 496353 98431", text(R.id.card_number_input));
		assertEquals(VISIBLE, vis(R.id.holder_layout));
		assertEquals(GONE, vis(R.id.phone_code_layout));
		assertEquals(GONE, vis(R.id.brand_info));

		CheckoutSettings s = settings(ALL, "VISA");
		s.cardHolderVisible = false;
		open(s);
		assertEquals(VISIBLE, vis(R.id.brand_info));
		assertEquals(GONE, vis(R.id.holder_layout));
		v(R.id.cvv_input).requestFocus();
		assertEquals("3 digits on the back of the card", helper(R.id.cvv_layout));

		open(settings(ALL, "UNIONPAY"));
		type(R.id.phone_code_input, "86");
		type(R.id.phone_number_input, "13812345678");
		// The code shows a plus prefix and the number groups as 3, 3 and 5 with hyphens. Yet pay
		// below gets digits only, and the empty CVV becomes null.
		assertEquals("+86", text(R.id.phone_code_input));
		assertEquals("138-123-45678", text(R.id.phone_number_input));
		fill("6212345678901234", "");
		PaymentParams p = pay();
		assertEquals(Arrays.asList(null, "86", "13812345678"), Arrays.asList(p.cvv, p.phoneCountryCode, p.phoneNumber));
	}

	@Test
	public void brandDetection() throws Exception {
		open(settings(ALL, "VISA", "MADA", "AMEX", "MAESTRO"));
		ViewGroup selector = v(R.id.brand_selector);
		EditText number = v(R.id.card_number_input);
		// Inserting at the cursor one digit at a time lets the detected brand change mid-number
		// while the grouping settles on 4-4-4-4.
		for (char c : "4406470000000007".toCharArray()) number.getText().insert(number.getSelectionEnd(), "" + c);
		assertEquals("4406 4700 0000 0007", text(R.id.card_number_input)); // typed key by key, the brand changing
		type(R.id.card_number_input, "3714496353");
		assertEquals("3714 496353", text(R.id.card_number_input));
		// With this prefix the selector stays hidden. With 588845 it opens, and choosing its
		// second brand hides the CVV field.
		assertEquals(GONE, selector.getVisibility());
		type(R.id.card_number_input, "588845");
		assertEquals(VISIBLE, selector.getVisibility());
		assertEquals(VISIBLE, vis(R.id.cvv_layout));
		selector.getChildAt(1).performClick();
		assertEquals(GONE, vis(R.id.cvv_layout));

		CheckoutSettings s = settings(ALL, "VISA", "MADA", "AMEX", "MAESTRO");
		// INACTIVE keeps the selector closed until its icon is tapped; NONE shows neither.
		s.cardIconState = CardIconState.INACTIVE;
		open(s);
		type(R.id.card_number_input, "588845");
		assertEquals(GONE, vis(R.id.brand_selector));
		v(R.id.brand_selector_icon).performClick();
		assertEquals(VISIBLE, vis(R.id.brand_selector));

		s = settings(ALL, "VISA", "MADA", "AMEX", "MAESTRO");
		s.cardIconState = CardIconState.NONE;
		open(s);
		type(R.id.card_number_input, "588845");
		assertEquals(GONE, vis(R.id.brand_selector));
		assertEquals(GONE, vis(R.id.brand_selector_icon));

		s = settings(ALL, "VISA", "MADA", "AMEX", "MAESTRO");
		// BINLIST looks the prefix up on the server, so the selector is awaited.
		s.brandDetectionType = BrandDetectionType.BINLIST;
		open(s);
		type(R.id.card_number_input, "440647");
		await(() -> ((ViewGroup) v(R.id.brand_selector)).getChildCount() == 2);
		server.stop(); // the BIN is looked up once: now from the cache
		type(R.id.card_number_input, "411111");
		await(() -> vis(R.id.brand_selector) == GONE);
		type(R.id.card_number_input, "440647");
		assertEquals(VISIBLE, vis(R.id.brand_selector));
		BrandsViewModel model = new BrandsViewModel(a, s, null); // a failed lookup is not kept: the BIN is asked again
		List<Set<String>> published = new ArrayList<>();
		model.getBrands().observeForever(published::add);
		model.loadBrands("411111");
		await(() -> published.size() == 1);
		model.loadBrands("411111");
		await(() -> published.size() == 2);
	}

	@Test
	public void payDeliversParams() throws Exception {
		CheckoutSettings s = settings(ALL, "VISA");
		// The custom parameter and installment options carry through to PaymentParams, with the
		// first option, 3, as the default.
		s.customParameters.put("SHOPPER_id", "7");
		s.installmentsEnabled = true;
		s.installmentOptions = new Integer[]{3, 6};
		open(s);
		assertNull(pay());
		assertEquals("Invalid holder name", error(R.id.holder_layout));
		// The number 4111111111111112 fails the Luhn sum, CVV 12 is one digit short for VISA, and
		// expiry 012000 is January 2000, already past; only the holder is valid.
		fill("4111111111111112", "12");
		type(R.id.expiry_input, "012000");
		assertNull(pay());
		assertEquals("Invalid card number", error(R.id.card_number_layout));
		assertEquals("Invalid expiry date", error(R.id.expiry_layout));
		assertEquals("Invalid CVV", error(R.id.cvv_layout));
		assertNull(error(R.id.holder_layout));
		fill("4111111111111111", "123");
		PaymentParams p = pay();
		// The holder comes back upper-cased, and storePaymentDetails is false when not asked.
		assertEquals(Arrays.asList(s.getCheckoutId(), "VISA", "4111111111111111", "JANE DOE", "12", "2099", "123", false, "7", null, 3),
				Arrays.asList(p.checkoutId, p.brand, p.number, p.holder, p.expiryMonth, p.expiryYear, p.cvv,
						p.storePaymentDetails, p.customParameters.get("SHOPPER_id"), p.phoneNumber, p.numberOfInstallments));

		open(settings(ALL, "VISA", "MADA"));
		fill("6011111111111117", "123"); // no brand detected
		assertNull(pay());
		// With no brand, the PaymentParams constructor throws, and the activity finishes with its
		// message as the error.
		assertEquals("Checkout id and brand are required", error());
	}

	@Test
	public void payButton() throws Exception {
		open(settings(ALL, "VISA").setAmountShown(true));
		assertEquals("Pay \u20ac12.50", text(R.id.payment_button_layout));
		shadowOf(a).setCurrentFocus(v(R.id.card_number_input));
		InputMethodManager imm = a.getSystemService(InputMethodManager.class);
		imm.showSoftInput(v(R.id.card_number_input), 0);
		pay();
		// Paying hides the soft keyboard opened on the focused field.
		assertFalse(shadowOf(imm).isSoftInputVisible());
		open(settings(ALL, "VISA"));
		assertEquals("Pay", text(R.id.payment_button_layout));
		// A registration checkout shows Register even with the amount shown.
		open(settings("{type:registration,brands:[VISA]}", "VISA").setAmountShown(true));
		assertEquals("Register", text(R.id.payment_button_layout));
	}

	@Test
	public void saveCardAndInstallments() throws Exception {
		CheckoutSettings s = settings(ALL, "VISA");
		s.storePaymentDetailsMode = PromptMode.PROMPT;
		s.installmentsEnabled = true;
		s.installmentOptions = new Integer[]{3, 6};
		open(s);
		fill("4111111111111111", "123");
		// PROMPT starts unchecked. After checking it and picking index 1, installments become 6.
		assertFalse(pay().storePaymentDetails);
		((CompoundButton) v(R.id.save_card_layout)).setChecked(true);
		((Spinner) v(R.id.installments_spinner)).setSelection(1);
		// Idles the main looper so the spinner's selection change is handled before paying.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pay().storePaymentDetails);
		assertEquals(Integer.valueOf(6), a.paymentParams.numberOfInstallments);

		s = settings(ALL, "VISA");
		s.storePaymentDetailsMode = PromptMode.ALWAYS;
		open(s);
		// ALWAYS hides the checkbox and stores without asking.
		assertEquals(GONE, vis(R.id.save_card_layout));
		fill("4111111111111111", "123");
		assertTrue(pay().storePaymentDetails);
	}

	@Test
	@Config(instrumentedPackages = "io.card.payment") // card.io's classes carry no stack map frames
	public void cardScan() throws Exception {
		open(settings(ALL, "VISA"));
		View icon = ((ViewGroup) v(R.id.card_number_input).getParent()).getChildAt(1);
		// The scan icon, the second child beside the number field, is hidden unless card scanning
		// is enabled.
		assertEquals(GONE, icon.getVisibility());
		open(settings(ALL, "VISA").setCardScanEnabled(true));
		icon = ((ViewGroup) v(R.id.card_number_input).getParent()).getChildAt(1);
		icon.performClick();
		ShadowActivity sa = shadowOf(a);
		Intent scan = sa.getNextStartedActivityForResult().intent;
		sa.receiveResult(scan, Activity.RESULT_CANCELED, null);
		// A canceled scan leaves the number empty.
		assertEquals("", text(R.id.card_number_input));
		icon.performClick();
		// Next year keeps the scanned expiry in the future, and month 3 shows zero-padded as 03.
		int year = Year.now().getValue() + 1;
		sa.receiveResult(sa.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra(
				CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 3, year, "123", null, null)));
		assertEquals("4111 1111 1111 1111", text(R.id.card_number_input));
		assertEquals("03 / " + year, text(R.id.expiry_input));

		ResolveInfo scanner = new ResolveInfo(); // a device scanner comes first
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = scanner.activityInfo.name = "scanner";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(CardRecognitionContract.ACTION), scanner);
		icon.performClick();
		scan = sa.getNextStartedActivityForResult().intent;
		// The device scanner's reply is read through ScannedCard's three string extras.
		sa.receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("cardNumber", "4000056655665556")
				.putExtra("expiryMonth", "11").putExtra("expiryYear", "2098"));
		assertEquals("4000 0566 5566 5556", text(R.id.card_number_input));
		assertEquals("11 / 2098", text(R.id.expiry_input));
	}

	@Test
	public void billingAddress() throws Exception {
		CheckoutSettings s = settings(ALL, "VISA");
		s.billingAddress = new BillingAddress("", "", "", "");
		open(s);
		assertAddress("Add billing address", R.color.billing_address_empty);
		editAddress("Main St 1", "", "", "");
		// One filled part is invalid and keeps the placeholder text. With all four, the parts are
		// joined with commas and the activity's settings copy is updated.
		assertAddress("Add billing address", R.color.billing_address_invalid);
		editAddress("Main St 1", "Riyadh", "12345", "SA");
		assertAddress("Main St 1, Riyadh, 12345, SA", R.color.billing_address_filled);
		assertEquals("Riyadh", a.settings.getBillingAddress().parts[1]);
	}

	private void assertAddress(String line, int color) {
		assertEquals(line, text(R.id.billing_address_layout));
		assertEquals(a.getColor(color), ((TextView) v(R.id.billing_address_layout)).getCurrentTextColor());
	}

	private void editAddress(String... parts) {
		// The editor opens as the container's second child, with its inputs first and its confirm
		// button right after them; confirming removes it.
		v(R.id.billing_address_layout).performClick();
		ViewGroup container = v(R.id.fragment_container), editor = (ViewGroup) container.getChildAt(1);
		for (int i = 0; i < parts.length; i++) ((EditText) editor.getChildAt(i)).setText(parts[i]);
		editor.getChildAt(parts.length).performClick();
		assertEquals(1, container.getChildCount());
	}

	@Test
	public void cancelAndBack() throws Exception {
		CheckoutSettings s = settings(ALL, "VISA");
		open(s);
		// A single brand hides the back button; two brands show it.
		assertEquals(GONE, vis(R.id.back_button));
		v(R.id.cancel_button).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		// Cancel leaves no params and no result intent, so CheckoutResult reads it as canceled
		// with no transaction.
		assertNull(a.paymentParams);
		assertNull(shadowOf(a).getResultIntent());
		open(settings(ALL, "VISA", "MADA"));
		v(R.id.back_button).performClick();
		assertTrue(a.isFinishing());

		open(new CheckoutSettings(s.getCheckoutId(), s.getPaymentBrands(), Connect.ProviderMode.LIVE)); // a test checkout is not live
		assertEquals("No such checkout", error());
	}
}
