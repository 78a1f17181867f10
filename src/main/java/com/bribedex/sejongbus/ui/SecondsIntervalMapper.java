package com.bribedex.sejongbus.ui;

import java.util.concurrent.TimeUnit;

/**
 * Maps the stop-id stream to a repeating stream used to poll arrivals.
 */
public final class SecondsIntervalMapper implements q9.d {
    @Override
    public Object apply(Object o) {
        m9.e_2 integerObservable = (m9.e_2) o;
        // Unused; the interval unit is not passed to the call below.
        TimeUnit unit = TimeUnit.SECONDS;
        return integerObservable.e();
    }
}
