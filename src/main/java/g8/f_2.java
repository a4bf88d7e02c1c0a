package g8;

/** The payment server refused a request. */
public class f_2 extends Exception {
    public f_2(String message) {
        super(message);
    }
}
