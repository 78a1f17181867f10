/*
 * Pairs a BusRealLocation with a RealTimeBusRouteDetail so both can be passed as one value. Unlike
 * BusArriveStopAndRealLocList, its fields are private and the only constructor takes both parts,
 * though nothing checks either argument for null.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

public class BusRouteAndRealLocList {

    private BusRealLocation busRealLocation;
    private RealTimeBusRouteDetail realTimeBusRouteDetail;


    public BusRouteAndRealLocList(BusRealLocation busRealLocation, RealTimeBusRouteDetail realTimeBusRouteDetail) {
        this.busRealLocation = busRealLocation;
        this.realTimeBusRouteDetail = realTimeBusRouteDetail;
    }

    public BusRealLocation getBusRealLocation() {
        return busRealLocation;
    }

    public RealTimeBusRouteDetail getRealTimeBusRouteDetail() {
        return realTimeBusRouteDetail;
    }

    public void setBusRealLocation(BusRealLocation busRealLocation) {
        this.busRealLocation = busRealLocation;
    }

    public void setRealTimeBusRouteDetail(RealTimeBusRouteDetail realTimeBusRouteDetail) {
        this.realTimeBusRouteDetail = realTimeBusRouteDetail;
    }
}
