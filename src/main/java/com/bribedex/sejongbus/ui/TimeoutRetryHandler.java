/*
 * RetryWhen handler: passes the error Observable to ErrorRetry.retryOnTimeout, whose returned
 * Observable decides when the chain is resubscribed.
 */
package com.bribedex.sejongbus.ui;

import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class TimeoutRetryHandler implements Function {

    @Override
    public Object apply(Object source) {
        return ErrorRetry.retryOnTimeout((Observable) source);
    }

}
