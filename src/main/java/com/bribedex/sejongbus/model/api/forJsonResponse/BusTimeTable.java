/*
 * Wraps a list of BusTimeList rows; the field stays null until set, and the getter returns the
 * stored list, not a copy.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import java.util.ArrayList;

/*
버스 배차 정보 리스트
 */
public class BusTimeTable {

    public ArrayList<BusTimeList> busTimeList;

    public ArrayList<BusTimeList> getBusTimeList() {
        return busTimeList;
    }

    public void setBusTimeList(ArrayList<BusTimeList> busTimeList) {
        this.busTimeList = busTimeList;
    }
}
