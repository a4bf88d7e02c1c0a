package g8;

/** The payment server could not be reached. */
public class ConnectException extends Exception {
}
