/*
 * retryWhen handler for the zipped route request. It passes the error stream to
 * ErrorRetry.retryOnTimeout, whose output drives each resubscription.
 */
package com.bribedex.sejongbus.ui;

import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

public final class RouteTimeoutRetryHandler implements Function {

    @Override
    public final Object apply(Object o) {
        return ErrorRetry.retryOnTimeout((Observable) o);
    }
}
