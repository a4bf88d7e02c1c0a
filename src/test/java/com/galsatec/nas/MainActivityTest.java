/*
 * Drives MainActivity under Robolectric as its Dart side would, sending method calls through Start
 * and keeping each reply as text in replies, so assertions compare strings such as "success null".
 * Each test gets its own PaymentServer, which creates checkout ids and answers payments. Its url
 * goes into the payment.server property before the launcher intent builds the activity. Checkout
 * flows pair readyUi, which asks the app for the checkout screen, with Start.checkout, which fills
 * that screen in and hands its result back. Other tests feed transactions, new intents,
 * configurations and broadcasts straight to the app's classes.
 */
package com.galsatec.nas;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;

import checkout.CheckoutSettings;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;
import com.zentero.mobile.connect.provider.Connect;
import com.zentero.mobile.connect.provider.PaymentProvider;
import com.zentero.mobile.connect.provider.Transaction;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import params.PaymentParams;
import server.PaymentServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> replies = new ArrayList<>();
    /**
     * Every reply, success or error, is appended in arrival order, so list indices in the
     * assertions follow the order of the calls.
     */
    private final MethodChannel.Result dart = Start.dart(replies::add);
    private PaymentServer server;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = new PaymentServer(0);
        System.setProperty("payment.server", server.url());
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Every test builds the activity from this intent, so this fails early if the manifest's
        // launcher entry stops naming MainActivity.
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Returns the id the server gave the new checkout; it is sent as checkoutid and comes back
     * inside the reply's resource path.
     */
    private String checkout(String mode, Object checkoutJson) throws Exception {
        return PaymentServer.createCheckout(server.url(), mode, checkoutJson.toString());
    }

    /**
     * Only asks for the checkout screen; the reply to this call arrives later, when the screen
     * returns or a transaction completes.
     */
    private void readyUi(String mode, String brand, String id) {
        Start.call(main, "gethyperpayresponse", Map.of("type", "ReadyUI", "mode", mode, "brand", brand, "checkoutid", id), dart);
    }

    /**
     * The two null arguments are left unset.
     */
    private Transaction transaction(String checkoutJson) throws Exception {
        return new Transaction(new PaymentParams(checkout("test", checkoutJson), "VISA", "4111111111111111", null, "12", "2030", null));
    }

    @Test
    public void readyUiPaysCancelsOrFails() throws Exception {
        String id = checkout("test", "{brands:['MADA','VISA'],amount:10,currency:'SAR'}");
        // Lowercase "mada" is asked for while the checkout takes MADA and VISA, and the screen is
        // offered only the requested brand, upper-cased.
        readyUi("TEST", "mada", id);
        Intent opened = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(CheckoutActivity.class.getName(), opened.getComponent().getClassName());
        CheckoutSettings settings = opened.getParcelableExtra(CheckoutActivity.EXTRA_CHECKOUT_SETTINGS);
        assertEquals(Set.of("MADA"), settings.getPaymentBrands());
        Start.checkout(main, Map.of("number", "4406470000000007", "holder", "SARA ALI", "expiry", "122030", "cvv", "123"));
        // A paid checkout replies with its resource path, so id abc gives "success
        // /test/checkouts/abc/payment".
        assertEquals(List.of("success /test/checkouts/" + id + "/payment"), replies);

        readyUi("LIVE", "visa", checkout("live", "{brands:['VISA'],amount:10,currency:'SAR'}"));
        Start.checkout(main, Map.of("press", "cancel"));
        // The server refuses a brand that its checkout does not take.
        readyUi("TEST", "visa", checkout("test", "{brands:['MADA'],amount:10,currency:'SAR'}"));
        Start.checkout(main, Map.of("number", "4111111111111111", "holder", "SARA ALI", "expiry", "122030", "cvv", "123"));
        // A live-mode cancel and a refused brand end the same way; subList(1, 3) skips the first
        // payment's success.
        assertEquals(List.of("error 2 Canceled", "error 2 Canceled"), replies.subList(1, 3));
    }

    @Test
    public void localesAndUnknownMethods() {
        Start.call(main, "updateLocal", Map.of("lang", "ar"), dart);
        assertEquals("ar", Locale.getDefault().getLanguage());
        Start.call(main, "changeLocal", Map.of("lang", "fr"), dart);
        assertEquals("ar", Locale.getDefault().getLanguage());
        assertEquals("fr", app.getSharedPreferences("SIDQ-PREF", 0).getString("lang", null));
        Start.call(main, "pay", Map.of(), dart);
        // Both locale calls reply with a null result. changeLocal only stores the language under
        // lang in SIDQ-PREF and leaves the locale alone. An unknown method answers with error code
        // 1 rather than notImplemented.
        assertEquals(List.of("success null", "success null", "error 1 Method name is not found"), replies);
    }

    @Test
    public void synchronousTransactionRepliesSync() throws Exception {
        // An empty checkout id is enough, since the transaction goes straight to the provider with
        // main as listener.
        readyUi("TEST", "visa", "");
        new PaymentProvider(main, Connect.ProviderMode.TEST).submitTransaction(transaction("{brands:['VISA'],amount:1,currency:'SAR'}"), main);
        Start.await(() -> !replies.isEmpty());
        assertEquals(List.of("success SYNC"), replies);
    }

    @Test
    public void asynchronousTransactionRedirectsAndRepliesOnReturn() throws Exception {
        readyUi("TEST", "visa", "");
        shadowOf(main).getNextStartedActivity(); // the checkout screen
        // With shopperResultUrl set, the app opens that URL with a resourcePath query instead of
        // replying at once.
        new PaymentProvider(main, Connect.ProviderMode.TEST).submitTransaction(transaction("{brands:['VISA'],amount:1,currency:'SAR',shopperResultUrl:'com.nas://result'}"), main);
        Start.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent redirect = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertTrue(redirect.getDataString().startsWith("com.nas://result?resourcePath=/test/checkouts/"));
        // The non-matching URL yields no reply. The reply carries the redirect's resourcePath, as
        // the return intent has no query.
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org")));
        main.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("com.nas://result")));
        Start.await(() -> !replies.isEmpty());
        assertEquals(List.of("success " + redirect.getData().getQueryParameter("resourcePath")), replies);
    }

    @Test
    public void overrideConfigurationKeepsOnlyUiMode() {
        MainActivity activity = new MainActivity();
        // attachBaseContext is protected in ContextWrapper, so reflection gives the hand-built
        // activity the application as its base.
        ReflectionHelpers.callInstanceMethod(ContextWrapper.class, activity, "attachBaseContext", ClassParameter.from(Context.class, app));
        Configuration asked = new Configuration();
        asked.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
        asked.fontScale = 3;
        activity.applyOverrideConfiguration(asked);
        assertEquals(asked.uiMode, activity.getResources().getConfiguration().uiMode);
        // Night mode passes through, while the asked fontScale of 3 is dropped in favour of the
        // application's own value.
        assertEquals(app.getResources().getConfiguration().fontScale, activity.getResources().getConfiguration().fontScale, 0);
    }

    @Test
    public void receiverBringsCheckoutBackOnBeforeSubmit() {
        new CheckoutBroadcastReceiver().onReceive(app, new Intent(CheckoutActivity.ACTION_ON_BEFORE_SUBMIT)
                .putExtra(CheckoutActivity.EXTRA_CHECKOUT_ID, "c1"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CheckoutActivity.ACTION_ON_BEFORE_SUBMIT, started.getAction());
        assertEquals("c1", started.getStringExtra(CheckoutActivity.EXTRA_CHECKOUT_ID));
        // The default true means this passes only if the extra is present and false.
        assertFalse(started.getBooleanExtra(CheckoutActivity.EXTRA_TRANSACTION_ABORTED, true));
        new CheckoutBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_VIEW));
        // Any other action starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
