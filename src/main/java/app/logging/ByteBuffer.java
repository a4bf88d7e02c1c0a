/*
 * Adds nothing to ByteBuilder and behaves exactly like it.
 */
package app.logging;

public class ByteBuffer extends ByteBuilder {
}
