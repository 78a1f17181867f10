/*
 * Feeds each list of the route's arrivals into BusAlarmFragment's progress bar, info text and
 * arrival adapter. A failure is passed to ErrorRetry.handleNetworkError, and only a normal
 * completion clears fragment.isLoading.
 */
package loaders;

import android.os.Handler;
import android.view.View;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.ArrayList;

/**
 * Shows one poll's arrivals of the route; an answer cancels the pending no-answer timeout.
 */
public final class ArrivalObserver extends DisposableObserver<ArrayList<BusStopRouteList>> {

    public final BusAlarmFragment fragment;
    public final Handler handler;

    public ArrivalObserver(BusAlarmFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onNext(ArrayList<BusStopRouteList> busStopRouteLists) {
        // The null token removes every pending callback and message on this handler, not only the
        // timeout, so anything else posted to it is dropped too.
        handler.removeCallbacksAndMessages(null);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        if (fragment.infoText != null) {
            fragment.infoText.setVisibility(View.VISIBLE);
        }
        if (fragment.arrivalAdapter != null) {
            // Clearing first makes the adapter show just this poll's arrivals instead of adding
            // them to the last poll's.
            fragment.arrivalAdapter.clearRoutes();
            fragment.arrivalAdapter.addRoutes(busStopRouteLists);
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorRetry.handleNetworkError(e, fragment.appContext);
    }

    @Override
    public void onComplete() {
        // This is not reached after onError, so an error leaves isLoading as it was.
        fragment.isLoading = false;
    }
}
