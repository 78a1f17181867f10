/*
 * Zip combiner for loadRouteAndLocation. zipWith passes the route detail response first and the
 * location response second, and the pair becomes one BusRouteAndRealLocList.
 */
package com.bribedex.sejongbus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteAndRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.RealTimeBusRouteDetail;

import io.reactivex.rxjava3.functions.BiFunction;

public final class RouteLocationCombiner implements BiFunction {
    @Override
    public final Object apply(Object detailValue, Object locationValue) {
        // The argument order follows zipWith, so swapping the two sources would make these casts
        // fail.
        RealTimeBusRouteDetail detail = (RealTimeBusRouteDetail) detailValue;
        BusRealLocation location = (BusRealLocation) locationValue;
        return new BusRouteAndRealLocList(location, detail);
    }
}
