/*
 * Maps one stored bus stop to a single marker option, titled with the stop name and carrying the
 * service id as snippet.
 */
package com.bribedex.sejongbus.map;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.reactivex.rxjava3.functions.Function;

public final class BusStopToMarkerMapper implements Function {
    @Override
    public final Object apply(Object o) {
        BusStopDB busStop = (BusStopDB) o;
        double stopLat = busStop.getLat();
        double stopLng = busStop.getLng();
        LatLng currLatLng = new LatLng(stopLat, stopLng);
        String stopName = busStop.getStop_name();
        String serviceId = busStop.getService_id();
        MarkerOptions markerOptions = new MarkerOptions();
        // The nearby-stops screen later looks up the clicked stop by this exact latitude and
        // longitude.
        markerOptions.position(currLatLng);
        markerOptions.title(stopName);
        markerOptions.snippet(serviceId);
        return markerOptions;
    }
}
