package app.logging;

/** A command: its name and the value it sets, if any. */
public class ArgReader {
	private final String name;
	private final String value;
	/** True when the command sets nothing and asks for the current value. */
	public final boolean isQuery;

	public ArgReader(String name, String value) {
		this.name = name;
		this.value = value;
		isQuery = value == null;
	}

	public boolean has(String command) {
		return name.equals(command);
	}

	public int intValue() {
		return Integer.parseInt(value);
	}

	public boolean readValue() {
		return Boolean.parseBoolean(value);
	}
}
