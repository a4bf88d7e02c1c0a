package com.zentero.mobile.connect.provider;

import java.io.Serializable;

import params.PaymentParams;

/** A transaction: the payment params sent, and what the server answered. */
public class u_2 implements Serializable {
    final transient PaymentParams paymentParams;
    v_2 type;
    String redirectUrl, resourcePath;

    public u_2(PaymentParams paymentParams) {
        this.paymentParams = paymentParams;
    }

    public String l() {
        return redirectUrl;
    }

    public v_2 n() {
        return type;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
