/*
 * Scrolls the realtime location list so that the row at each emitted index sits 80 px from the top
 * edge in the adapter's layout manager. Errors are printed, and completion is ignored.
 */
package adapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class RealtimeLocationScrollObserver extends DisposableObserver {
    public final RealtimeLocationAdapter adapter;
    @Override
    public final void onNext(final Object content) {
        final int position = ((Integer)content).intValue();
        adapter.layoutManager.scrollToPositionWithOffset(position, 80);

    }
    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(final Throwable e) {
        e.printStackTrace();
    }

    public RealtimeLocationScrollObserver(final RealtimeLocationAdapter adapter) {
        this.adapter = adapter;
    }
}
