/*
 * Error callback for the asynchronous favorite-add transaction that only prints the stack trace.
 */
package com.bribedex.sejongbus.ui;

import io.realm.Realm;

public final class TransactionErrorLogger implements Realm.Transaction.OnError {

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
    }
}
