/*
 * Wraps a BusStopRouteList list in a private field that is null until set; the getter returns the
 * stored list itself.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import java.util.ArrayList;

public class BusStopRoute {
    private ArrayList<BusStopRouteList> busStopRouteList;

    public ArrayList<BusStopRouteList> getBusStopRouteList() {
        return busStopRouteList;
    }

    public void setBusStopRouteList(ArrayList<BusStopRouteList> busStopRouteList) {
        this.busStopRouteList = busStopRouteList;
    }
}
