/*
 * A Digest that adds nothing except an int variant field.
 */
package app.logging;

public class Lz4Engine extends Digest {
	public int variant;
}
