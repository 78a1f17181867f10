/*
 * Realm transaction error callback that only prints the stack trace; a failed save is otherwise
 * ignored.
 */
package app.alarm.handler;

import io.realm.Realm;

/**
 * Error callback for transaction error
 */
public final class PrintStackErrorCallback implements Realm.Transaction.OnError {

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
