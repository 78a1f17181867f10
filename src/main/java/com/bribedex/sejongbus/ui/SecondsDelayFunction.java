/*
 * Handler for repeatWhen: each completion signal is delayed 30 seconds, so loadArrivals' source is
 * resubscribed 30 s after each pass.
 */
package com.bribedex.sejongbus.ui;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public class SecondsDelayFunction implements Function<Observable<Object>, Observable<Object>> {

    @Override
    public Observable<Object> apply(Observable<Object> upstream) {
        TimeUnit unit = TimeUnit.SECONDS;
        return upstream.delay(30L, unit);
    }
}
