/*
 * RxJava function for the real-time location screen that takes an Observable and returns the one
 * ErrorRetry.retryOnTimeout builds from it; any other input fails the cast.
 */
package app.bus.ui;

import app.bus.util.ErrorRetry;

import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class RealTimeLocationMapper implements Function {
    public final RealTimeLocationActivity activity;

    public RealTimeLocationMapper(RealTimeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        Observable observable = (Observable) o;
        String tag = activity.tag;
        return ErrorRetry.retryOnTimeout(observable);
    }
}
