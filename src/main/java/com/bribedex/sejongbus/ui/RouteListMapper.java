package com.bribedex.sejongbus.ui;

import app.bus.util.ErrorRetry;

import rx.BusRouteObservable;
import functions.ResultMapper;

/**
 * Wraps the zipped route and location request with the shared timeout retry.
 */
public final class RouteListMapper implements ResultMapper {

    @Override
    public final Object apply(Object o) {
        return ErrorRetry.retryOnTimeout((BusRouteObservable) o);
    }
}
