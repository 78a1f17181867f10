// Stand-in for Play services' internal continuation that turns the Boolean result of an unregistration into a
// Task<Void> (failing it when the unregistration failed).
package com.google.android.gms.internal.location;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class ToVoidContinuation implements Continuation<Boolean, Void> {
    @Override
    public Void then(Task<Boolean> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    }
}
