package g8;

/** The payment server refused a request. */
public class ApiException extends Exception {
}
