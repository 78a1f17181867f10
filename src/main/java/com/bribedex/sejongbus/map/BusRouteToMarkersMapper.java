/*
 * Maps one route stop to a one-element list of marker options, placed at the stop's parsed
 * coordinates, titled with the stop name and carrying the service id as snippet; the route-stops
 * screen adds every marker in each list and later matches clicks by title.
 */
package com.bribedex.sejongbus.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

public final class BusRouteToMarkersMapper implements Function {

    @Override
    public final Object apply(Object o) {

        BusRouteDetailList currBusRoute = (BusRouteDetailList) o;

        ArrayList<MarkerOptions> markerArrayList = new ArrayList<>();
        // Coordinates arrive as strings, so a malformed value throws NumberFormatException and
        // ends the marker stream with an error.
        double stopLat = Double.parseDouble(currBusRoute.getLat());
        double stopLng = Double.parseDouble(currBusRoute.getLng());

        LatLng currLatLng = new LatLng(stopLat, stopLng);
        String stopName = currBusRoute.getStop_name();
        String serviceId = currBusRoute.getService_id();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(currLatLng);
        markerOptions.title(stopName);
        markerOptions.snippet(serviceId);

        markerArrayList.add(markerOptions);
        return markerArrayList;
    }
}
