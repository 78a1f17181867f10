/*
 * Serves as a repeatWhen handler: it delays each completion signal by 30 seconds, so the source is
 * resubscribed 30 seconds after each completion.
 */
package com.bribedex.sejongbus.ui;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public final class SecondsIntervalMapper implements Function {
    @Override
    public Object apply(Object o) {
        Observable upstream = (Observable) o;
        TimeUnit unit = TimeUnit.SECONDS;
        return upstream.delay(30L, unit);
    }
}
