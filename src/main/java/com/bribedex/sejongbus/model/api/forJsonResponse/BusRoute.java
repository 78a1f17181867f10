/*
 * Wraps a BusRouteList list; the getter returns the stored list itself, so changes to it show
 * here.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import java.util.ArrayList;

public class BusRoute {

    public ArrayList<BusRouteList> busRouteList;

    public void setBusRouteList(ArrayList<BusRouteList> busRouteList) {
        this.busRouteList = busRouteList;
    }

    public ArrayList<BusRouteList> getBusRouteList() {
        return busRouteList;
    }
}
