// Stand-in for Play services' com.google.android.gms.common.api.internal.ListenerHolder: a listener, the looper
// it is called on, and its key.
package com.google.android.gms.common.api.internal;

import android.os.Handler;
import android.os.Looper;

public final class ListenerHolder<L> {
    private final Handler handler;
    private final L listener;
    private final ListenerKey<L> listenerKey;

    ListenerHolder(Looper looper, L listener, String listenerType) {
        this.handler = new Handler(looper);
        // Neither a null listener nor an empty type is rejected here, unlike Play services, which
        // checks both at construction.
        this.listener = listener;
        this.listenerKey = new ListenerKey<>(listener, listenerType);
    }

    public ListenerKey<L> getListenerKey() {
        return listenerKey;
    }

    public Looper getLooper() {
        return handler.getLooper();
    }

    /** Calls the notifier with the listener on the holder's looper. */
    public void notifyListener(Notifier<? super L> notifier) {
        handler.post(() -> notifier.notifyListener(listener));
    }

    public interface Notifier<L> {
        void notifyListener(L listener);
    }

    public static final class ListenerKey<L> {
        private final L listener;
        private final String listenerType;

        ListenerKey(L listener, String listenerType) {
            this.listener = listener;
            this.listenerType = listenerType;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ListenerKey)) {
                return false;
            }
            ListenerKey<?> other = (ListenerKey<?>) o;
            return listener == other.listener && listenerType.equals(other.listenerType);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(listener) * 31 + listenerType.hashCode();
        }
    }
}
