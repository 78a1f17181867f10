/*
 * RxJava map function that casts each input to BusRoute and returns its getBusRouteList(), so a
 * search response becomes the list it carries.
 */
package com.bribedex.sejongbus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRoute;

import io.reactivex.rxjava3.functions.Function;

public final class BusRouteListExtractor implements Function {

    @Override
    public Object apply(Object source) {
        return ((BusRoute) source).getBusRouteList();
    }
}
