package com.zentero.mobile.connect.provider;

import brands.BrandsValidation;

import errors.PaymentError;

/** Hears how the provider's requests end; w and y tell of a transaction. */
public interface f_2 {
    default void x(PaymentError paymentError) {}

    void y(u_2 transaction, PaymentError error);

    void w(u_2 transaction);

    default void l(g8.h_2 connectException) {}

    default void t(g8.f_2 apiException) {}

    default void m(PaymentError paymentError) {}

    default void o(BrandsValidation brandsValidation) {}

    default void u() {}
}
