package app.logging;

/** The algorithm registries StreamCodec draws on. */
public class DebugLog {
	public static final Providers decoders = Providers.factory;

	public static Providers forMode(int mode) {
		return Providers.factory;
	}
}
