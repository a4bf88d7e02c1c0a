package com.galsatec.nas;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zentero.mobile.connect.checkout.dialog.CheckoutActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import server.PaymentServer;

/**
 * The start: launches MainActivity under Robolectric and plays the Dart side from a script, one
 * method call a line ("method key=value ..."); card.* keys are what to type into the checkout the
 * call opens (card.number, card.holder, card.expiry, card.cvv, card.press=pay|cancel).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        System.setProperty("start.script", args[0]);
        org.junit.runner.Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        PaymentServer server = new PaymentServer(0);
        System.setProperty("payment.server", server.url());
        MainActivity app = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("start.script")))) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] words = line.trim().split("\\s+(?=[\\w.]+=)");
            Map<String, Object> arguments = new HashMap<>();
            Map<String, Object> card = new HashMap<>();
            for (int i = 1; i < words.length; i++) {
                String[] pair = words[i].split("=", 2);
                (pair[0].startsWith("card.") ? card : arguments).put(pair[0].replace("card.", ""), pair[1]);
            }
            if (words[0].equals("gethyperpayresponse")) {
                // As the merchant's server does, before the app asks for the checkout screen.
                arguments.put("checkoutid", PaymentServer.createCheckout(server.url(), String.valueOf(arguments.get("mode")).toLowerCase(),
                        "{brands:['VISA','MASTER','MADA'],amount:25.5,currency:'SAR'}"));
            }
            call(app, words[0], arguments, dart(reply -> System.out.println(words[0] + " -> " + reply)));
            if (!card.isEmpty()) checkout(app, card);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();
    }

    /** The Dart side's end of a call: each reply, as text, to out. */
    static MethodChannel.Result dart(Consumer<String> out) {
        return new MethodChannel.Result() {
            public void success(Object result) {
                out.accept("success " + result);
            }

            public void error(String code, String message, Object details) {
                out.accept("error " + code + " " + message);
            }

            public void notImplemented() {
                out.accept("not implemented");
            }
        };
    }

    /** The Dart side's call on the app's channel. */
    static void call(MainActivity app, String method, Map<String, Object> arguments, MethodChannel.Result reply) {
        app.getFlutterEngine().getDartExecutor().getBinaryMessenger()
                .send("com.nas.fultter/channel", new MethodCall(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the card into the checkout screen the app opened and presses pay or cancel, as Android runs it. */
    static void checkout(MainActivity app, Map<String, Object> card) {
        ShadowActivity.IntentForResult opened = shadowOf(app).getNextStartedActivityForResult();
        ActivityController<CheckoutActivity> screen = Robolectric.buildActivity(CheckoutActivity.class, opened.intent).setup();
        CheckoutActivity checkout = screen.get();
        await(() -> checkout.findViewById(R.id.card_number_input) != null);
        type(checkout, R.id.card_number_input, card.get("number"));
        type(checkout, R.id.holder_input, card.get("holder"));
        type(checkout, R.id.expiry_input, card.get("expiry"));
        type(checkout, R.id.cvv_input, card.get("cvv"));
        boolean cancel = "cancel".equals(card.get("press"));
        checkout.findViewById(cancel ? R.id.cancel_button : R.id.payment_button_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The app's receiver heard of the payment and brings the screen back to submit it.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (back != null) screen.newIntent(back);
        await(checkout::isFinishing);
        shadowOf(app).receiveResult(opened.intent, shadowOf(checkout).getResultCode(), shadowOf(checkout).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(CheckoutActivity checkout, int id, Object text) {
        View view = checkout.findViewById(id);
        if (text != null && view.isShown()) ((TextView) view).setText((String) text);
    }

    /** Runs the main looper until the condition holds, while the provider's requests are answered. */
    static void await(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
