/*
 * Hosts the Flutter UI and links a method channel to the native checkout screen. A
 * gethyperpayresponse call stores the Flutter reply object and the payment arguments, and for the
 * ReadyUI type it starts the checkout through an activity-result launcher. The launcher callback,
 * a completed SYNC transaction or a return through the com.nas scheme then answers through
 * success, error or notImplemented, which this class implements as MethodChannel.Result and posts
 * to the main thread. Locale calls store the language in preferences opened in onStart.
 */
package com.galsatec.nas;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.activity.result.ActivityResultLauncher;

import com.zentero.mobile.connect.provider.TransactionListener;
import com.zentero.mobile.connect.provider.Transaction;
import com.zentero.mobile.connect.provider.TransactionType;

import errors.PaymentError;

import io.flutter.embedding.android.FlutterFragmentActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

import java.util.LinkedHashSet;
import java.util.Locale;

public class MainActivity extends FlutterFragmentActivity implements TransactionListener, MethodChannel.Result {
    /**
     * Name of the private preferences file opened in onStart; the locale calls write the language
     * under the key lang.
     */
    static  String PREFS_NAME = "SIDQ-PREF";
    private String channelName = "com.nas.fultter/channel";
    private String customChannelName = "com.nas.custom.fultter/channel";

    private String checkoutId = "";

    private String paymentType = "";

    /**
     * Resource path of a non-SYNC transaction, set in transactionCompleted and sent to Flutter
     * when the app is reopened through the com.nas scheme.
     */
    private String redirectUrl = "";

    private String mode = "";

    private String pendingUrl = "";

    // Ensures only one success reply is sent to Flutter per checkout
    private boolean resultSent = false;

    SharedPreferences prefs;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    Transaction transaction = null;

    /**
     * Reply object of the latest gethyperpayresponse call; success, error and notImplemented all
     * answer through it, so it must be set before any of them runs.
     */
    private MethodChannel.Result flutterResult;

    String tokenId = "";
    String sessionId = "";
    String customerId = "";
    String brand = "";

    /**
     * Cancellation and errors both reply with code 2; a result with a transaction sends its
     * resource path, and a result with no transaction and no error sends nothing.
     */
    private final ActivityResultLauncher checkoutLauncher = registerForActivityResult(
            new v7.CheckoutContract(),
            result -> {
                if (result.isCanceled()) {
                    error("2", "Canceled","");
                } else if (result.hasError()) {
                    error("2", "Canceled","");
                } else {
                    Transaction transaction = result.getTransaction();
                    String resourcePath = result.getResourcePath();
                    if(transaction != null) {
                        success(resourcePath);
                    }
                }
            }
    );

    @Override
    protected void onStart() {
        super.onStart();
        try {
            prefs = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            System.out.println("onStart Flutter " + Locale.getDefault().getLanguage());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // Keep the current resources configuration, preserving only the requested UI mode
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // setTo copies every field of the current configuration, so uiMode is saved first and
            // put back; a locale or font scale in the override is replaced and only its uiMode is
            // kept.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        GeneratedPluginRegistrant.registerWith(flutterEngine);
        // Each call gets its own Result, but gethyperpayresponse keeps its Result to answer later,
        // once the checkout finishes.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), channelName).setMethodCallHandler(this::handleFlutterCall);
    }

    private void handleFlutterCall(MethodCall call, MethodChannel.Result result) {

        if (call.method.equals("gethyperpayresponse")) {
            // No reply is sent here; the stored Result is answered when the checkout ends.
            flutterResult = result;
            paymentType = call.argument("type");
            mode = call.argument("mode");
            brand = call.argument("brand");

            checkoutId = call.argument("checkoutid");
            if(paymentType.equals("ReadyUI")){
                startCheckout(checkoutId);
            }
        } else if(call.method.equals("updateLocal")) {
            String language = call.argument("lang");
            // forLanguageTag turns a tag such as en-US into a Locale; setDefault changes later
            // Locale.getDefault calls, including the language that startCheckout passes to the
            // checkout screen.
            Locale locale = Locale.forLanguageTag(language);
            Locale.setDefault(locale);
            prefs.edit().putString("lang",language).apply();
            System.out.println("onStart Flutter " + Locale.getDefault().getLanguage());
            result.success(null);
        } else if(call.method.equals("changeLocal")) {
            // Unlike updateLocal, this only stores the language and leaves the default locale as
            // it is.
            String language = call.argument("lang");
            System.out.println("onStart Flutter Change" + language);
            prefs.edit().putString("lang",language).apply();
            result.success(null);
        } else {
            System.out.println("onStart Flutter " + call.method);
            // Any method name not handled above gets error code 1.
            result.error("1", "Method name is not found","");
        }
    }

    private void startCheckout(String checkoutId) {
        // Cleared so the success reply of this checkout can reach Flutter even if an earlier
        // checkout has already replied.
        resultSent = false;
        LinkedHashSet<String> brands = new LinkedHashSet<>();

        System.out.println("ON SELECT MADA PAYMENT DETECT" + brand + " => " + brand.equals("mada") + "LOCAL : " + Locale.getDefault().getLanguage());
        // Only the exact value mada offers MADA; any other brand, for example visa, offers VISA
        // alone.
        if(brand.equals("mada")) {
            System.out.println("ON SELECT MADA PAYMENT");
            brands.add("MADA");
        } else {
            brands.add("VISA");
        }

        com.zentero.mobile.connect.provider.Connect.ProviderMode env;
        // Any mode other than the exact string LIVE, including lowercase live, uses the test
        // environment.
        env = mode.equals("LIVE") ?
                com.zentero.mobile.connect.provider.Connect.ProviderMode.LIVE : com.zentero.mobile.connect.provider.Connect.ProviderMode.TEST;

        // The amount is shown, card scanning is on and the language is the current default, as
        // last set by updateLocal.
        checkout.CheckoutSettings settings = new checkout.CheckoutSettings(checkoutId,
                brands, env)
                .setAmountShown(true)
                .setCardScanEnabled(true)
                .setLanguage(Locale.getDefault().getLanguage())
                ;

        checkoutLauncher.launch(settings);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
            System.out.println("ON NEW INTENT " + intent.getScheme());
        // Only a return through the com.nas scheme counts as completion, and it sends the resource
        // path saved by transactionCompleted.
        if(intent.getScheme() != null) {
            if (intent.getScheme().equals("com.nas")) {
                System.out.println("ON NEW INTENT SUCCESS" + redirectUrl);
                success(redirectUrl);
            }
        }
    }

    @Override
    public void x(PaymentError paymentError) {

    }

    @Override
    public void transactionFailed(Transaction transaction, PaymentError error) {

    }

    @Override
    public void transactionCompleted(Transaction transaction) {
        System.out.println("transactionCompleted " + transaction.getRedirectUrl());
        // A SYNC transaction is finished at once and replies with the text SYNC; any other type
        // opens the redirect URL in a viewer and waits for the com.nas return in onNewIntent.
        if (transaction.getTransactionType() == TransactionType.SYNC) {
            success("SYNC");
        } else {
            redirectUrl = transaction.getResourcePath();
            Uri uri = Uri.parse(transaction.getRedirectUrl());
            Intent in =new Intent(Intent.ACTION_VIEW,uri);
            startActivity(in);
            // listen for status at onNewIntent
        }
    }

    @Override
    public void connectionFailed(g8.ConnectException connectException) {

    }

    @Override
    public void apiRequestFailed(g8.ApiException apiException) {

    }

    @Override
    public void m(PaymentError paymentError) {

    }

    @Override
    public void brandsValidationReceived(brands.BrandsValidation brandsValidation) {

    }

    @Override
    public void u() {

    }

    @Override
    public void success(final Object o) {
        // Posting to the main looper lets this be called from any thread, because Flutter replies
        // must be sent on the platform thread; the flag is read and set inside the posted task, so
        // both happen on that one thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!resultSent) {
                    flutterResult.success(o);
                    resultSent = true;
                }
            }
        });
    }

    @Override
    public void error(final String code, final String message, final Object object) {
        // Posted to the main thread like success, but it neither checks nor sets resultSent.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                flutterResult.error(code, message, object);
            }
        });
    }

    @Override
    public void notImplemented() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                flutterResult.notImplemented();
            }
        });

    }
}
