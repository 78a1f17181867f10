/*
 * Periodic refresh trigger: each emitted value, cast to Long, makes the activity start location
 * polling for the stored busId. Errors only print their stack trace, and completion is ignored.
 */
package app.bus.ui;

import io.reactivex.rxjava3.observers.DisposableObserver;

import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

public final class ArrivalRefreshObserver extends DisposableObserver<Object> {
    public final RealTimeLocationActivity activity;
    public final int busId;

    public ArrivalRefreshObserver(RealTimeLocationActivity activity, int busId) {
        this.activity = activity;
        this.busId = busId;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object o) {
        Long tick = (Long) o;
        activity.startLocationPolling(busId);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
