/*
 * Holds one bus arrival alarm so it can be stored in Realm and handed between Android components
 * as a Parcelable. Realm uses id as the primary key and builds instances through the no-argument
 * constructor. For the Parcel, writeToParcel writes sixteen fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must change together. Apart from describeContents, the remaining methods are plain getters
 * and setters, one pair per field.
 */
package com.bribedex.sejongbus.model.alarm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 버스 도착 알람 데이터
 */
public class AlarmSetData extends RealmObject implements Parcelable{

    // realm 에서 고유값
    @PrimaryKey
    private String id;

    /**
     * Android looks this static CREATOR up by name when unparceling; createFromParcel passes the
     * Parcel straight to the Parcel constructor, so it depends on that constructor's read order.
     */
    public static final Creator<AlarmSetData> CREATOR = new Creator<AlarmSetData>() {
        @Override
        public AlarmSetData createFromParcel(Parcel in) {
            return new AlarmSetData(in);
        }

        @Override
        public AlarmSetData[] newArray(int size) {
            // Every slot of the returned array starts out null.
            return new AlarmSetData[size];
        }
    };

    /**
     * Realm needs a public no-argument constructor; fields stay at Java defaults (null, 0, false)
     * until set.
     */
    public AlarmSetData(){}

    /**
     * Copies each argument into its field without checks; id is the Realm primary key, so each
     * alarm needs its own id to stay a separate record.
     */
    public AlarmSetData(String id, int pendingRequestCode, String stop_id, String off_alarm_setup_stop_id, String route_id, boolean isVibeOn, boolean isSoundOn, String service_id, String stop_name, String route_name, String rstop, String provide_type, String veh_id, String alarm_type, double lat, double lng) {
        this.id = id;
        this.pendingRequestCode = pendingRequestCode;
        this.stop_id = stop_id;
        this.off_alarm_setup_stop_id = off_alarm_setup_stop_id;
        this.route_id = route_id;
        this.isVibeOn = isVibeOn;
        this.isSoundOn = isSoundOn;
        this.service_id = service_id;
        this.stop_name = stop_name;
        this.route_name = route_name;
        this.rstop = rstop;
        this.provide_type = provide_type;
        this.veh_id = veh_id;
        this.alarm_type = alarm_type;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * A Parcel carries no field names, so this must read in exactly the order writeToParcel
     * writes; adding or moving a field on only one side shifts every later value into the wrong
     * field.
     */
    public AlarmSetData(Parcel in) {
        id = in.readString();
        pendingRequestCode = in.readInt();
        stop_id = in.readString();
        off_alarm_setup_stop_id = in.readString();
        route_id = in.readString();
        // Each boolean is one byte and any non-zero byte reads as true, so the 1 written for true
        // comes back true and 0 comes back false.
        isVibeOn = in.readByte() != 0;
        isSoundOn = in.readByte() != 0;
        service_id = in.readString();
        stop_name = in.readString();
        route_name = in.readString();
        rstop = in.readString();
        provide_type = in.readString();
        veh_id = in.readString();
        alarm_type = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    /**
     * Declared after the constructors but still part of the Realm record and the Parcel layout,
     * coming second right after id.
     */
    private int pendingRequestCode;
    private String stop_id;
    private String off_alarm_setup_stop_id;
    private String route_id;
    private boolean isVibeOn;
    private boolean isSoundOn;
    private String service_id;
    private String stop_name;
    private String route_name;
    private String rstop;
    private String provide_type;
    private String veh_id;
    private String alarm_type;
    private double lat;
    private double lng;



    /**
     * Same sixteen fields in the same order the Parcel constructor reads; string fields may be
     * null because Parcel.writeString accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(pendingRequestCode);
        dest.writeString(stop_id);
        dest.writeString(off_alarm_setup_stop_id);
        dest.writeString(route_id);
        dest.writeByte((byte) (isVibeOn ? 1 : 0));
        dest.writeByte((byte) (isSoundOn ? 1 : 0));
        dest.writeString(service_id);
        dest.writeString(stop_name);
        dest.writeString(route_name);
        dest.writeString(rstop);
        dest.writeString(provide_type);
        dest.writeString(veh_id);
        dest.writeString(alarm_type);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so the flags are 0.
        return 0;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getService_id() {
        return service_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getRoute_name() {
        return route_name;
    }


    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public String getRstop() {
        return rstop;
    }

    public String getProvide_type() {
        return provide_type;
    }

    public String getVeh_id() {
        return veh_id;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setRstop(String rstop) {
        this.rstop = rstop;
    }

    public void setProvide_type(String provide_type) {
        this.provide_type = provide_type;
    }

    public void setVeh_id(String veh_id) {
        this.veh_id = veh_id;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getRoute_id() {
        return route_id;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public boolean isVibeOn() {
        return isVibeOn;
    }

    public void setVibeOn(boolean vibeOn) {
        isVibeOn = vibeOn;
    }

    public boolean isSoundOn() {
        return isSoundOn;
    }

    public void setSoundOn(boolean soundOn) {
        isSoundOn = soundOn;
    }

    public String getOff_alarm_setup_stop_id() {
        return off_alarm_setup_stop_id;
    }

    public void setOff_alarm_setup_stop_id(String off_alarm_setup_stop_id) {
        this.off_alarm_setup_stop_id = off_alarm_setup_stop_id;
    }

    public String getStop_id() {
        return stop_id;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public int getPendingRequestCode() {
        return pendingRequestCode;
    }

    public void setPendingRequestCode(int pendingRequestCode) {
        this.pendingRequestCode = pendingRequestCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
