/*
 * Records the calling thread's Looper and whether the thread's name marks it as an IntentService
 * worker. It then answers Realm's capability queries from those two values alone, so each answer
 * reflects the thread that built the instance, not the thread that later asks.
 */
package app.looper;

import android.os.Looper;

import io.realm.internal.Capabilities;

public final class LooperGuard implements Capabilities {
    public final Looper looper;
    // Threads started by an IntentService are named "IntentService[...]".
    public final boolean isIntentServiceThread;

    public LooperGuard()
    {
        looper = Looper.myLooper();

        String threadName = Thread.currentThread().getName();
        isIntentServiceThread = threadName != null && threadName.startsWith("IntentService[");
    }

    @Override
    public boolean canDeliverNotification() {
        return looper != null && !isIntentServiceThread;
    }

    @Override
    public void checkCanDeliverNotification(String what) {
        // When what is null, the exception carries an empty message instead of the explanation.
        // The looper check runs first, so it wins when both conditions hold.
        if(looper == null) { throw new IllegalStateException(what != null ? what + " " + "Realm cannot be automatically updated on a thread without a looper." : ""); }
        if(isIntentServiceThread) { throw new IllegalStateException(what != null ? what + " " + "Realm cannot be automatically updated on an IntentService thread." : ""); }
    }

    @Override
    public boolean isMainThread()
    {
        return looper != null && looper == Looper.getMainLooper();
    }
}
