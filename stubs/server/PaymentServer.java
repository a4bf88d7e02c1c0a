// Stand-in for the payment server (the gateway's host): checkouts, BIN lookup and payments over HTTP on
// loopback, from its own brand rules and BIN ranges. Paths: /{test|live}/checkouts[/{id}[/bins/{bin} | /payment]].
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.Currency;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PaymentServer {
    /** Each brand's card rules, given with the checkout to the form. */
    private static final String RULES = "{VISA:{pattern:'4',length:16},"
            + "MASTER:{pattern:'5[1-5]|2[2-7]',length:16},"
            + "AMEX:{pattern:'3[47]',mask:'#### ###### #####',length:15,cvvLength:4},"
            + "MADA:{pattern:'440647|588845|968208',length:16},"
            + "MAESTRO:{pattern:'5[06-8]|6[39]',cvv:'NONE'},"
            + "UNIONPAY:{pattern:'62',luhn:false,cvv:'OPTIONAL',phone:true}}";
    /** BIN ranges (a card number's first six digits) and their brands. */
    private static final String BINS = "400000-499999 VISA,440647 MADA,588845 MADA,968208 MADA,222100-272099 MASTER,"
            + "510000-559999 MASTER,340000-349999 AMEX,370000-379999 AMEX,500000-509999 MAESTRO,560000-589999 MAESTRO,"
            + "620000-629999 UNIONPAY";

    private final HttpServer http;
    private final Map<String, JSONObject> checkouts = new ConcurrentHashMap<>();

    /** Port 0 takes a free port. */
    public PaymentServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The address to give PaymentProvider as the setting payment.server. */
    public String url() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** As a merchant's server does: creates a checkout in mode (test or live), answers its id. */
    public static String createCheckout(String url, String mode, String json) throws IOException, JSONException {
        // No credentials are sent and the server asks for none, whereas a payment gateway's
        // checkout creation needs the merchant's access token.
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/" + mode + "/checkouts").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes(UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8)).getString("id");
    }

    private void handle(HttpExchange x) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            String body = new String(x.getRequestBody().readAllBytes(), UTF_8);
            answer = route(x.getRequestURI().getPath().split("/"), x.getRequestMethod(),
                    new JSONObject(body.isEmpty() ? "{}" : body));
        } catch (Exception e) {
            status = e instanceof NoSuchElementException ? 404 : 400;
            answer = new JSONObject(Map.of("error", String.valueOf(e.getMessage())));
        }
        byte[] out = answer.toString().getBytes(UTF_8);
        x.getResponseHeaders().set("Content-Type", "application/json");
        x.sendResponseHeaders(status, out.length);
        x.getResponseBody().write(out);
        x.close();
    }

    /** p: "", mode, "checkouts", id, what, argument. */
    private JSONObject route(String[] p, String method, JSONObject body) throws JSONException {
        if (p.length == 3 && p[2].equals("checkouts") && method.equals("POST")) return create(p[1], body);
        JSONObject checkout = p.length > 3 && p[2].equals("checkouts") ? checkouts.get(p[1] + "/" + p[3]) : null;
        if (checkout == null) throw new NoSuchElementException("No such checkout");
        switch (p.length > 4 ? p[4] : "") {
            case "":
                return checkout;
            case "bins":
                return bins(p[5]);
            case "payment":
                return pay(p, checkout, body);
            default:
                throw new NoSuchElementException("No such resource");
        }
    }

    /** body: brands [names], type payment (with amount and currency), registration or omnitoken. */
    private JSONObject create(String mode, JSONObject body) throws JSONException {
        JSONObject rules = new JSONObject(RULES), brands = new JSONObject();
        JSONArray names = body.getJSONArray("brands");
        for (int i = 0; i < names.length(); i++) brands.put(names.getString(i), rules.getJSONObject(names.getString(i)));
        String id = UUID.randomUUID().toString().replace("-", "");
        String type = body.optString("type", "payment");
        JSONObject checkout = new JSONObject().put("id", id).put("endpoint", "/" + type).put("brands", brands);
        if (type.equals("payment")) {
            checkout.put("amount", body.getDouble("amount"))
                    .put("currency", Currency.getInstance(body.getString("currency")).getCurrencyCode());
        }
        checkout.putOpt("shopperResultUrl", body.optString("shopperResultUrl", null));
        checkouts.put(mode + "/" + id, checkout);
        return new JSONObject().put("id", id);
    }

    /** Takes a checkout's one payment; with a shopperResultUrl it completes after a redirect there. */
    private static JSONObject pay(String[] p, JSONObject checkout, JSONObject payment) throws JSONException {
        // Only the brand and the number's digit count are checked: there is no expiry, CVV or
        // check-digit test and no decline, so any such number in the 12 to 19 digit range is taken
        // as paid.
        if (!checkout.getJSONObject("brands").has(payment.optString("brand"))) throw new IllegalArgumentException("Brand not allowed");
        String number = payment.optString("number");
        if (!number.matches("\\d{12,19}")) throw new IllegalArgumentException("Invalid card number");
        if (checkout.has("payment")) throw new IllegalStateException("Already paid");
        checkout.put("payment", payment);
        String path = "/" + p[1] + "/checkouts/" + p[3] + "/payment";
        JSONObject answer = new JSONObject().put("resourcePath", path);
        String back = checkout.optString("shopperResultUrl", null);
        return back == null ? answer : answer.put("redirectUrl", back + "?resourcePath=" + path);
    }

    private static JSONObject bins(String bin) throws JSONException {
        if (!bin.matches("\\d{6}")) throw new IllegalArgumentException("A BIN is six digits");
        JSONArray brands = new JSONArray();
        int n = Integer.parseInt(bin);
        for (String range : BINS.split(",")) {
            String[] r = range.split("[- ]");
            if (n >= Integer.parseInt(r[0]) && n <= Integer.parseInt(r[r.length - 2])) brands.put(r[r.length - 1]);
        }
        return new JSONObject().put("brands", brands);
    }
}
