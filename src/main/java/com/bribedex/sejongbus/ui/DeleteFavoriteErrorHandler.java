/*
 * Error callback for the async Realm transaction that deletes a favorite; it only prints the stack
 * trace.
 */
package com.bribedex.sejongbus.ui;

import io.realm.Realm;

public final class DeleteFavoriteErrorHandler implements Realm.Transaction.OnError {
    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
