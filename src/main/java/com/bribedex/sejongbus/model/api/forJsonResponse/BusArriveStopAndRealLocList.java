/*
 * Bundles one BusStopRouteList with one BusRealLocList so both travel as a single value. Fields
 * are public and also have getters and setters, and the no-argument constructor leaves both null,
 * so either may be null when read.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

public class BusArriveStopAndRealLocList {

    public BusStopRouteList busStopRouteList;
    public BusRealLocList busRealLocList;


    // constructor
    public BusArriveStopAndRealLocList(BusStopRouteList busStopRouteList, BusRealLocList busRealLocList) {
        this.busStopRouteList = busStopRouteList;
        this.busRealLocList = busRealLocList;
    }

    public BusArriveStopAndRealLocList() {
    }

    public BusRealLocList getBusRealLocList() {
        return busRealLocList;
    }

    public BusStopRouteList getBusStopRouteList() {
        return busStopRouteList;
    }

    public void setBusRealLocList(BusRealLocList busRealLocList) {
        this.busRealLocList = busRealLocList;
    }

    public void setBusStopRouteList(BusStopRouteList busStopRouteList) {
        this.busStopRouteList = busStopRouteList;
    }
}
