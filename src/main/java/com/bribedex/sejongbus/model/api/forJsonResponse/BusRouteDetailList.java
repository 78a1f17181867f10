/*
 * Holds one entry of a route's detail list, with every value, including lat, lng and order numbers
 * such as stop_ord, kept as a String. It implements RealtimeListData by reporting TYPE_BUS_STOP
 * from getType, the counterpart of BusRealLocList's TYPE_BUS, so both kinds can share one list and
 * still be told apart. As a Parcelable it writes sixteen strings in a fixed order that the Parcel
 * constructor, reached through CREATOR, reads back in the same order. The no-argument constructor
 * leaves every field null for filling through setters.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribedex.sejongbus.model.api.BusConstants;

public class BusRouteDetailList implements RealtimeListData, Parcelable {

    /**
     * All fields are Strings, so numeric values need parsing before comparing; as text, "10" sorts
     * before "9", so ordering by stop_ord or turn_ord without parsing gives the wrong sequence.
     */
    private String route_id;
    private String route_type;
    private String route_direction;
    private String service_id;
    private String stop_id;
    private String stop_ord;
    private String turn_ord;
    private String lat;
    private String lng;
    private String route_name;
    private String alloc_time;
    private String stop_name;
    private String turn_flag;
    private String turn_useflag;
    private String wmavg_service_time;
    private String wmavg_travel_time;



    /**
     * Android finds CREATOR by name when unparceling; createFromParcel hands the Parcel to the
     * Parcel constructor.
     */
    public static final Creator<BusRouteDetailList> CREATOR = new Creator<BusRouteDetailList>() {
        @Override
        public BusRouteDetailList createFromParcel(Parcel in) {
            return new BusRouteDetailList(in);
        }

        @Override
        public BusRouteDetailList[] newArray(int size) {
            return new BusRouteDetailList[size];
        }
    };

    /**
     * A Parcel holds no field names, so this read order must match writeToParcel exactly; adding a
     * field on only one side shifts every later string into the wrong field.
     */
    public BusRouteDetailList(Parcel in) {
        route_id = in.readString();
        route_type = in.readString();
        route_direction = in.readString();
        service_id = in.readString();
        stop_id = in.readString();
        stop_ord = in.readString();
        turn_ord = in.readString();
        lat = in.readString();
        lng = in.readString();
        route_name = in.readString();
        alloc_time = in.readString();
        stop_name = in.readString();
        turn_flag = in.readString();
        turn_useflag = in.readString();
        wmavg_service_time = in.readString();
        wmavg_travel_time = in.readString();
    }

    /**
     * Writes the sixteen strings in the order the Parcel constructor reads them; null values are
     * allowed by Parcel.writeString.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(route_id);
        dest.writeString(route_type);
        dest.writeString(route_direction);
        dest.writeString(service_id);
        dest.writeString(stop_id);
        dest.writeString(stop_ord);
        dest.writeString(turn_ord);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(route_name);
        dest.writeString(alloc_time);
        dest.writeString(stop_name);
        dest.writeString(turn_flag);
        dest.writeString(turn_useflag);
        dest.writeString(wmavg_service_time);
        dest.writeString(wmavg_travel_time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Returning TYPE_BUS_STOP (100) marks this as a stop item, unlike BusRealLocList's 101, when
     * both share a RealtimeListData list.
     */
    @Override
    public int getType() {
        return BusConstants.TYPE_BUS_STOP;
    }

    /**
     * Leaves all sixteen fields null; nothing is set until a setter runs.
     */
    public BusRouteDetailList() {
    }


    public String getService_id() {
        return service_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getTurn_flag() {
        return turn_flag;
    }

    public String getTurn_useflag() {
        return turn_useflag;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public void setTurn_flag(String turn_flag) {
        this.turn_flag = turn_flag;
    }

    public void setTurn_useflag(String turn_useflag) {
        this.turn_useflag = turn_useflag;
    }

    public String getWmavg_service_time() {
        return wmavg_service_time;
    }

    public String getWmavg_travel_time() {
        return wmavg_travel_time;
    }

    public void setWmavg_service_time(String wmavg_service_time) {
        this.wmavg_service_time = wmavg_service_time;
    }

    public void setWmavg_travel_time(String wmavg_travel_time) {
        this.wmavg_travel_time = wmavg_travel_time;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public String getRoute_type() {
        return route_type;
    }

    public void setRoute_type(String route_type) {
        this.route_type = route_type;
    }

    public String getRoute_direction() {
        return route_direction;
    }

    public void setRoute_direction(String route_direction) {
        this.route_direction = route_direction;
    }

    public String getStop_id() {
        return stop_id;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public String getAlloc_time() {
        return alloc_time;
    }

    public void setAlloc_time(String alloc_time) {
        this.alloc_time = alloc_time;
    }

    public String getStop_ord() {
        return stop_ord;
    }

    public void setStop_ord(String stop_ord) {
        this.stop_ord = stop_ord;
    }

    public String getTurn_ord() {
        return turn_ord;
    }

    public void setTurn_ord(String turn_ord) {
        this.turn_ord = turn_ord;
    }
}
