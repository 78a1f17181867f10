package adapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * Scrolls the list to an emitted position and runs a helper step on completion.
 */
public final class ScoreObserver extends DisposableObserver<Integer> {

    public final RealTimeBusArriveAdapter owner;

    public ScoreObserver(RealTimeBusArriveAdapter busArriveAdapter) {
        super();
        owner = busArriveAdapter;
    }

    @Override
    public final void onNext(Integer option) {
        // Scrolls to the given position with an 80 offset.
        owner.layoutManager.scrollToPositionWithOffset(option, 80);
    }

    @Override
    public final void onComplete() {
        owner.alarmHelper.clear();
    }

    @Override
    public final void onError(Throwable error) {
        error.printStackTrace();
    }
}
