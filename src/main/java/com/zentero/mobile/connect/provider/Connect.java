package com.zentero.mobile.connect.provider;

public class Connect {
    /** The provider's server: live or test. */
    public enum ProviderMode {
        LIVE, TEST
    }
}
