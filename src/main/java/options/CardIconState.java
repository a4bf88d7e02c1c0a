package options;

/** How detected brands show: ACTIVE opens the selector, INACTIVE shows its icon, NONE nothing. */
public enum CardIconState {
	ACTIVE, INACTIVE, NONE
}
