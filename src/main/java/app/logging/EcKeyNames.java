/*
 * Holds the algorithm name AsnEncoder uses to look up EC curve parameters.
 */
package app.logging;

public final class EcKeyNames {
	public static final String ALGORITHM = "EC";
}
