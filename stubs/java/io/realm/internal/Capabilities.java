// Stand-in for Realm Java's io.realm.internal.Capabilities (implemented by app.looper.LooperGuard).
package io.realm.internal;

public interface Capabilities {
    boolean canDeliverNotification();

    void checkCanDeliverNotification(String exceptionMessage);

    boolean isMainThread();
}
