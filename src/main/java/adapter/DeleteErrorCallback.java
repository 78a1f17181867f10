/*
 * Prints the stack trace of a failed Realm transaction; nothing is shown to the user.
 */
package adapter;

import io.realm.Realm;

public final class DeleteErrorCallback implements Realm.Transaction.OnError {
	@Override
    public final void onError(final Throwable e) {
        // Failed to perform a transaction.
        e.getLocalizedMessage();
        e.printStackTrace();
    }
}
