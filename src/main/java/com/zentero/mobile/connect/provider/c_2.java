package com.zentero.mobile.connect.provider;

public class c_2 {
    /** The provider's server: live or test. */
    public enum a_2 {
        LIVE, TEST
    }
}
