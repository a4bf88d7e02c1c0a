package com.zentero.mobile.connect.checkout.dialog;

import billing.BillingAddress;

import java.util.Arrays;
import java.util.stream.Collectors;

public class BillingAddressUtils {

    /** Valid: every part blank, or street, city and a two-letter country given. */
    public static boolean isValid(BillingAddress address) {
        String[] p = address.parts;
        return format(address).isEmpty()
                || !p[0].trim().isEmpty() && !p[1].trim().isEmpty() && p[3].trim().matches("[A-Z]{2}");
    }

    /** The address as one line: its given parts, comma separated. */
    public static String format(BillingAddress address) {
        return Arrays.stream(address.parts).map(String::trim).filter(s -> !s.isEmpty())
                .collect(Collectors.joining(", "));
    }
}
