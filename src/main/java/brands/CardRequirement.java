/*
 * How a brand treats the CVV; BrandRules defaults to REQUIRED and parses it by name.
 */
package brands;

public enum CardRequirement {
	REQUIRED, OPTIONAL, NONE
}
