package checkout;

/** REGEX detects brands locally from the number, BINLIST asks the provider per BIN. */
public enum BrandDetectionType {
	REGEX, BINLIST
}
