package app.bus.ui;

import app.bus.util.ErrorRetry;

import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

/**
 * Wraps the incoming stream with ErrorRetry.retryOnTimeout, so timeout errors are retried before
 * they reach subscribers.
 */
public final class RealTimeLocationMapper implements q9.d {
    public final RealTimeLocationActivity activity;

    public RealTimeLocationMapper(RealTimeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object o) {
        m9.e_2 observable = (m9.e_2) o;
        String tag = activity.tag;
        return ErrorRetry.retryOnTimeout(observable);
    }
}
