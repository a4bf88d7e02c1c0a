/*
 * Callbacks for how provider requests end. Implementers must supply only transactionFailed and
 * transactionCompleted; every other method defaults to doing nothing.
 */
package com.zentero.mobile.connect.provider;

import brands.BrandsValidation;

import errors.PaymentError;

/** Hears how the provider's requests end; transactionCompleted and transactionFailed tell of a transaction. */
public interface TransactionListener {
    default void x(PaymentError paymentError) {}

    /**
     * CheckoutActivity also calls this with a null transaction when it fails before anything was
     * submitted.
     */
    void transactionFailed(Transaction transaction, PaymentError error);

    void transactionCompleted(Transaction transaction);

    default void connectionFailed(g8.ConnectException connectException) {}

    default void apiRequestFailed(g8.ApiException apiException) {}

    default void m(PaymentError paymentError) {}

    default void brandsValidationReceived(BrandsValidation brandsValidation) {}

    default void u() {}
}
