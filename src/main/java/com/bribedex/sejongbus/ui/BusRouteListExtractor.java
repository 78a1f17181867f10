package com.bribedex.sejongbus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRoute;

/**
 * Turns a BusRoute response into its route list.
 */
public final class BusRouteListExtractor implements q9.d {

    @Override
    public Object apply(Object source) {
        return ((BusRoute) source).getBusRouteList();
    }
}
