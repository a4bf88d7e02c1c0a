package app.logging;

import java.util.List;

public class IntegrityConfig {
	/** Hex digest of the expected signing certificate. */
	public String signatureHash;
	/** Packages whose presence calls for the signature check. */
	public List<String> restrictedPackages = List.of();
	/** Installers whose installs skip the signature comparison. */
	public List<String> restrictedInstallers = List.of();
	/** Check the signature even when no restricted package is installed. */
	public boolean signatureCheckOption;
}
