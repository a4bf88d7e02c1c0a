package g8;

/** The payment server refused a request. */
public class f_2 extends Exception {
}
