package com.zentero.mobile.connect.provider;

/** How a transaction completes: at once, or after the shopper's visit to its redirect URL. */
public enum TransactionType {
    SYNC, ASYNC
}
