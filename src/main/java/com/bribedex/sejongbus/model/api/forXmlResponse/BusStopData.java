/*
 * Holds one list of BusStopList entries behind a getter and setter; the list stays null until set.
 */
package com.bribedex.sejongbus.model.api.forXmlResponse;

import java.util.ArrayList;

public class BusStopData {
    private ArrayList<BusStopList> busStopList;

    public ArrayList<BusStopList> getBusStopList() {
        return busStopList;
    }

    public void setBusStopList(ArrayList<BusStopList> busStopList) {
        this.busStopList = busStopList;
    }
}
