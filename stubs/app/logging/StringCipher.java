// Stand-in for the app's hidden strings: a placeholder unique to the arguments, nothing decoded.
package app.logging;

public class StringCipher {
	public static String decode(String data, int offset, int length, int key) {
		return "StringCipher:" + java.util.Base64.getEncoder().encodeToString(data.getBytes()) + ":" + offset + ":" + length + ":" + key;
	}
}
