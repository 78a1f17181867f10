/*
 * Holds one bus's real-time position record with every value, including lat, lng, speed and angle,
 * kept as a String that callers must parse. It implements RealtimeListData by reporting TYPE_BUS
 * from getType, which sets it apart from BusRouteDetailList entries reporting TYPE_BUS_STOP. As a
 * Parcelable it writes sixteen strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that order. The remaining methods are plain getters and
 * setters.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribedex.sejongbus.model.api.BusConstants;

public class BusRealLocList implements RealtimeListData, Parcelable {

    /**
     * Fields are public as well as exposed through getters and setters, so code may change them
     * either way; nothing here parses or checks them.
     */
    public String lat;
    public String lng;
    public String route_id;
    public String route_type;
    public String speed;
    public String stop_id;
    public String veh_id;
    public String stop_name;
    public String turn_flag;
    public String angle;
    public String event_type;
    public String operation_status;
    public String plate_no;
    public String wmavg_service_time;
    public String wmavg_travel_time;

    /**
     * Reads in writeToParcel's order, ending with low_flag even though that field is declared
     * further down; a mismatch on either side shifts every later string.
     */
    public BusRealLocList(Parcel in) {
        lat = in.readString();
        lng = in.readString();
        route_id = in.readString();
        route_type = in.readString();
        speed = in.readString();
        stop_id = in.readString();
        veh_id = in.readString();
        stop_name = in.readString();
        turn_flag = in.readString();
        angle = in.readString();
        event_type = in.readString();
        operation_status = in.readString();
        plate_no = in.readString();
        wmavg_service_time = in.readString();
        wmavg_travel_time = in.readString();
        low_flag = in.readString();
    }

    /**
     * Android finds CREATOR by name to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<BusRealLocList> CREATOR = new Creator<BusRealLocList>() {
        @Override
        public BusRealLocList createFromParcel(Parcel in) {
            return new BusRealLocList(in);
        }

        @Override
        public BusRealLocList[] newArray(int size) {
            return new BusRealLocList[size];
        }
    };

    /**
     * Returning TYPE_BUS (101) rather than TYPE_BUS_STOP (100) is what marks this as a bus item
     * when RealtimeListData items share one list.
     */
    @Override
    public int getType() {
        return BusConstants.TYPE_BUS;
    }

    /**
     * Sixteen strings, any of which may be null, with low_flag last to match the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(route_id);
        dest.writeString(route_type);
        dest.writeString(speed);
        dest.writeString(stop_id);
        dest.writeString(veh_id);
        dest.writeString(stop_name);
        dest.writeString(turn_flag);
        dest.writeString(angle);
        dest.writeString(event_type);
        dest.writeString(operation_status);
        dest.writeString(plate_no);
        dest.writeString(wmavg_service_time);
        dest.writeString(wmavg_travel_time);
        dest.writeString(low_flag);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Declared after the Parcelable methods yet written and read last in the Parcel, so it belongs
     * to the same layout as the fields above.
     */
    public String low_flag;

    public String getStop_name() {
        return stop_name;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public String getTurn_flag() {
        return turn_flag;
    }

    public void setTurn_flag(String turn_flag) {
        this.turn_flag = turn_flag;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getEvent_type() {
        return event_type;
    }

    public void setEvent_type(String event_type) {
        this.event_type = event_type;
    }

    public String getOperation_status() {
        return operation_status;
    }

    public void setOperation_status(String operation_status) {
        this.operation_status = operation_status;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public String getWmavg_service_time() {
        return wmavg_service_time;
    }

    public void setWmavg_service_time(String wmavg_service_time) {
        this.wmavg_service_time = wmavg_service_time;
    }

    public String getWmavg_travel_time() {
        return wmavg_travel_time;
    }

    public void setWmavg_travel_time(String wmavg_travel_time) {
        this.wmavg_travel_time = wmavg_travel_time;
    }

    public String getLow_flag() {
        return low_flag;
    }

    public void setLow_flag(String low_flag) {
        this.low_flag = low_flag;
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

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getStop_id() {
        return stop_id;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public String getVeh_id() {
        return veh_id;
    }

    public void setVeh_id(String veh_id) {
        this.veh_id = veh_id;
    }
}
