/*
 * Receives real-time bus location results for one bus: each item, which must be a BusRealLocation,
 * first cancels the activity's pending loads and then is handed to onLocationLoaded with busId. An
 * error clears the activity's loading flag and prints the trace; completion does nothing.
 */
package app.bus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class RealTimeLocationObserver extends DisposableObserver {
    public final RealTimeLocationActivity activity;
    public final int busId;

    public RealTimeLocationObserver(RealTimeLocationActivity activity, int busId) {
        this.activity = activity;
        this.busId = busId;
    }

    @Override
    public void onNext(Object o) {
        BusRealLocation location = (BusRealLocation) o;
        String tag = activity.tag;
        RealTimeLocationActivity.cancelPendingLoads(activity);
        RealTimeLocationActivity.onLocationLoaded(activity, location, busId);
    }

    @Override
    public void onError(Throwable e) {
        activity.loading = false;
        e.printStackTrace();
    }

    @Override public void onComplete() {
    }
}
