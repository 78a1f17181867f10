/*
 * Wraps a list of BusRouteDetailList entries behind a getter and a setter; the field stays null
 * until set, and the getter returns the stored list itself.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import java.util.ArrayList;

//모든 버스 실시간 위치
public class RealTimeBusRouteDetail {

    private ArrayList<BusRouteDetailList> busRouteDetailList;

    public ArrayList<BusRouteDetailList> getBusRouteDetailList() {
        return busRouteDetailList;
    }

    public void setBusRouteDetailList(ArrayList<BusRouteDetailList> busRouteDetailList) {
        this.busRouteDetailList = busRouteDetailList;
    }
}
