package com.bribedex.sejongbus.ui;

import app.bus.util.ErrorRetry;

/**
 * Wraps each source stream with ErrorRetry's timeout retry.
 */
public final class BusRouteMapper implements q9.d {

    @Override
    public Object apply(Object source) {
        return ErrorRetry.retryOnTimeout((m9.e_2) source);
    }

}
