/*
 * Three choices for storing payment details; CheckoutSettings defaults to NEVER.
 */
package checkout;

public enum PromptMode {
	PROMPT, ALWAYS, NEVER
}
