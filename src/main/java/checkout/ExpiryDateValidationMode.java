package checkout;

/** NOT_EXPIRED also rejects a past month; FORMAT checks the month and year only. */
public enum ExpiryDateValidationMode {
	NOT_EXPIRED, FORMAT
}
