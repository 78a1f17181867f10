package adapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Scrolls the arrival list to an emitted position and clears the adapter's disposables on
 * completion.
 */
public final class BusArriveScrollObserver extends DisposableObserver<Integer> {

    /**
     * Completion clears the adapter's whole disposables set, not only this observer's
     * subscription.
     */
    public final RealTimeBusArriveAdapter adapter;

    public BusArriveScrollObserver(RealTimeBusArriveAdapter busArriveAdapter) {
        super();
        adapter = busArriveAdapter;
    }

    @Override
    public final void onNext(Integer position) {
        // Scrolls to the given position with an 80 offset.
        adapter.layoutManager.scrollToPositionWithOffset(position, 80);
    }

    @Override
    public final void onComplete() {
        adapter.disposables.clear();
    }

    @Override
    public final void onError(Throwable error) {
        // Errors are only printed; the list keeps its current scroll position.
        error.printStackTrace();
    }
}
