package app.logging;

/** Answers settings commands; holds the legacy mode; reports status to subclasses. */
public abstract class ErrorHolder {
	public boolean legacyMode;

	public ErrorHolder(Object module) {
	}

	/** The legacy-mode command, as StreamCodec hands it on; null for a command not known. */
	public String applyCommand(ArgReader command) {
		if (!command.has(StringPool.get("", 81, 19, 37))) {
			return null;
		}
		if (command.isQuery) {
			return "" + legacyMode;
		}
		legacyMode = command.readValue();
		return "";
	}

	public abstract void reportStatus(int code, String message);
}
