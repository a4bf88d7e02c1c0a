/*
 * Talks to the payment server over HTTP. getCheckout, getBinInfo and submitTransaction all go
 * through request, which runs the call on a new thread, parses the JSON reply and posts either the
 * parsed result or a PaymentError to the main thread. The base address is fixed once per instance
 * from a system property and the provider mode.
 */
package com.zentero.mobile.connect.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import binlookup.BinInfo;

import errors.PaymentError;

import form.CheckoutInfo;

import params.PaymentParams;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.json.JSONException;
import org.json.JSONObject;

/** The payment provider: asks the payment server over HTTP and answers on the main thread. */
public class PaymentProvider {
    private final String base;

    public PaymentProvider(Context context, Connect.ProviderMode mode) {
        // The server's address is the setting "payment.server"; each mode has its own checkouts.
        base = System.getProperty("payment.server", "http://localhost:8080") + "/" + mode.name().toLowerCase(Locale.ROOT);
    }

    /** BIN lookup: the brands of a card number's first six digits. */
    public void getBinInfo(String checkoutId, String bin, BiConsumer<BinInfo, PaymentError> callback) {
        request("GET", "/checkouts/" + checkoutId + "/bins/" + bin, null, BinInfo::new, callback);
    }

    public void getCheckout(String checkoutId, BiConsumer<CheckoutInfo, PaymentError> callback) {
        // The JSON reply becomes a CheckoutInfo; CheckoutActivity builds the form from it.
        request("GET", "/checkouts/" + checkoutId, null, CheckoutInfo::new, callback);
    }

    /** Pays with the transaction's params: the listener hears transactionCompleted when the server took it, else transactionFailed. */
    public void submitTransaction(Transaction transaction, TransactionListener listener) {
        PaymentParams p = transaction.paymentParams;
        Map<String, Object> body = new HashMap<>();
        body.put("brand", p.brand);
        body.put("number", p.number);
        body.put("holder", p.holder);
        body.put("expiryMonth", p.expiryMonth);
        body.put("expiryYear", p.expiryYear);
        body.put("cvv", p.cvv);
        body.put("storePaymentDetails", p.storePaymentDetails);
        body.put("customParameters", p.customParameters);
        body.put("phoneCountryCode", p.phoneCountryCode);
        body.put("phoneNumber", p.phoneNumber);
        body.put("numberOfInstallments", p.numberOfInstallments);
        request("POST", "/checkouts/" + p.checkoutId + "/payment", new JSONObject(body), answer -> {
            // optString gives an empty resource path when the reply has none, but a null redirect
            // URL; a null URL makes the transaction SYNC and any URL makes it ASYNC.
            transaction.resourcePath = answer.optString("resourcePath");
            transaction.redirectUrl = answer.optString("redirectUrl", null);
            transaction.type = transaction.redirectUrl == null ? TransactionType.SYNC : TransactionType.ASYNC;
            return transaction;
        }, (paid, error) -> {
            // A non-null parsed transaction means success; otherwise the submitted transaction
            // goes to transactionFailed together with the error.
            if (paid != null) listener.transactionCompleted(paid);
            else listener.transactionFailed(transaction, error);
        });
    }

    /** Sends body, if any, to path; the parsed answer or the error reaches callback. */
    private <T> void request(String method, String path, JSONObject body, Function<JSONObject, T> parse,
                             BiConsumer<T, PaymentError> callback) {
        // The Handler is bound to the main looper, so the callback runs on the main thread
        // whichever thread called request.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            T result = null;
            PaymentError error = null;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
                c.setRequestMethod(method);
                if (body != null) {
                    c.setDoOutput(true);
                    c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // Status codes of 400 and up count as failures; their body is read from the error
                // stream, and its "error" field becomes the message.
                boolean ok = c.getResponseCode() < 400;
                JSONObject answer = new JSONObject(new String(
                        (ok ? c.getInputStream() : c.getErrorStream()).readAllBytes(), StandardCharsets.UTF_8));
                if (ok) result = parse.apply(answer);
                else error = new PaymentError(answer.optString("error"));
            } catch (IOException | JSONException e) {
                // A network or JSON failure becomes an error holding the exception's text; the
                // callback still runs, with a null result.
                error = new PaymentError(e.toString());
            }
            // Copies into effectively final locals so that the posted lambda can capture them.
            T r = result;
            PaymentError e = error;
            main.post(() -> callback.accept(r, e));
        }).start();
    }
}
