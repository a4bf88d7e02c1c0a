package g8;

/** The payment server could not be reached. */
public class h_2 extends Exception {
}
