/*
 * Holds one payment's params and the server's reply, which PaymentProvider fills in after
 * submitting.
 */
package com.zentero.mobile.connect.provider;

import java.io.Serializable;

import params.PaymentParams;

/** A transaction: the payment params sent, and what the server answered. */
public class Transaction implements Serializable {
    /**
     * Transient: the params, card number and cvv included, are left out when the transaction is
     * serialized into the result intent.
     */
    final transient PaymentParams paymentParams;
    TransactionType type;
    String redirectUrl, resourcePath;

    public Transaction(PaymentParams paymentParams) {
        this.paymentParams = paymentParams;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public TransactionType getTransactionType() {
        return type;
    }

    public String getResourcePath() {
        return resourcePath;
    }
}
