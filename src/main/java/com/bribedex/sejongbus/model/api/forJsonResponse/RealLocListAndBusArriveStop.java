/*
 * Pairs a BusRealLocList with a BusStopRoute so both can be passed as one value; the two-argument
 * constructor stores the given references, and the empty one leaves both null for the setters to
 * fill.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

//하나의 데이터 형태로 데이터를 주고받기 위한 클래스
public class RealLocListAndBusArriveStop {

    public BusRealLocList busRealLocList;
    public BusStopRoute busStopRoute;

    public RealLocListAndBusArriveStop(BusRealLocList busRealLocList, BusStopRoute busStopRoute) {
        this.busRealLocList = busRealLocList;
        this.busStopRoute = busStopRoute;
    }

    public RealLocListAndBusArriveStop(){

    }
    public BusRealLocList getBusRealLocList() {
        return busRealLocList;
    }

    public BusStopRoute getBusStopRoute() {
        return busStopRoute;
    }

    public void setBusRealLocList(BusRealLocList busRealLocList) {
        this.busRealLocList = busRealLocList;
    }

    public void setBusStopRoute(BusStopRoute busStopRoute) {
        this.busStopRoute = busStopRoute;
    }
}
