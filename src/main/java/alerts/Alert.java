/*
 * An immutable alert record with a name, a description and a HIGH or MEDIUM severity.
 */
package alerts;

public class Alert {
	public final String name;
	public final String description;
	public final Severity severity;

	public Alert(String name, String description, Severity severity) {
		this.name = name;
		this.description = description;
		this.severity = severity;
	}

	public enum Severity { HIGH, MEDIUM }
}
