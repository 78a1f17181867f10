/*
 * Holds one record of 45 text values covering route, stop, timing, ordering and vehicle details,
 * and lets Android pass it between components as a Parcel. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, and CREATOR hooks that constructor into the
 * platform's unparcelling. The no-argument constructor and the setters let a record be filled one
 * field at a time. No value is converted or checked, so numbers and coordinates stay strings and
 * any field may be null.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import android.os.Parcel;
import android.os.Parcelable;

/*
노선이 멈추는 버스 정류장 리스트 string 형태로 제공
노선 설명, 버스 UID, 방향, 실시간 도착존 내 순서
 */
public class BusStopRouteList implements Parcelable{

    /**
     * Fields are declared in the same order they are written to and read from the parcel, so this
     * block can be read as the parcel layout; the declaration order itself does not affect
     * parcelling.
     */
    private String route_type;
    private String rstop;
    private String sEdOrd;
    private String sStOrd;
    private String service_id;
    private String st_stop_id;
    private String st_stop_name;
    private String start_time;
    private String stop_id;
    private String stop_name;
    /**
     * If stop_ord holds digits, comparing it as text puts "10" before "9", so parse it before
     * sorting or comparing positions.
     */
    private String stop_ord;
    private String turn_flag;
    private String turn_ord;
    private String turn_useflag;
    private String update_dt;
    private String veh_id;
    private String wmavg_service_time;
    private String wmavg_travel_time;
    private String provide_code;
    private String provide_type;
    private String ptrn_service_time;
    private String ptrn_travel_time;
    private String route_direction;
    private String route_explain;
    private String route_id;
    private String route_name;
    private String change_hs_no;
    /**
     * Like stop_ord, these ord values stay unparsed text; parse them before any numeric
     * comparison.
     */
    private String eEdOrd;
    private String eStOrd;
    private String ed_stop_id;
    private String ed_stop_name;
    private String end_time;

    /**
     * alloc_time is the 33rd value in the parcel, right after end_time; the twelve fields below
     * follow it in order, ending with plate_no as the 45th.
     */
    private String alloc_time;











    private String fusn_service_time;
    private String fusn_travel_time;
    private String kalman_service_time;
    private String kalman_travel_time;
    private String last_stop_name;
    /**
     * lat and lng are kept as raw text, so callers that need numbers must parse them and handle
     * null or non-numeric input themselves.
     */
    private String lat;
    private String latest_stop_ord;
    private String lng;
    private String low_flag;
    private String operation_status;
    private String ord;
    private String plate_no;



    /**
     * Android looks up this public static field named CREATOR when rebuilding the object from a
     * Parcel; without it, unparcelling this class fails at run time.
     */
    public static final Creator<BusStopRouteList> CREATOR = new Creator<BusStopRouteList>() {
        @Override
        public BusStopRouteList createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which must read the values in exactly the order
            // writeToParcel wrote them.
            return new BusStopRouteList(in);
        }

        @Override
        public BusStopRouteList[] newArray(int size) {
            // Returns an array of the requested size with every slot null; the platform fills the
            // slots when unparcelling an array of these records.
            return new BusStopRouteList[size];
        }
    };

    /**
     * Leaves every field null, so an instance can be created empty and then filled through the
     * setters.
     */
    public BusStopRouteList() {

    }

    /**
     * Returns 0 because only strings are written, and no file descriptors are involved that would
     * need the CONTENTS_FILE_DESCRIPTOR bit.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 45 fields as nullable strings in fixed order; the flags argument i is ignored, so
     * the output is the same whatever flags the caller passes.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order is the contract: the Parcel constructor reads position by position. If a new value
        // were written only here, right after route_type, the reader would put it into rstop and
        // push every later value one field along.
        parcel.writeString(route_type);
        parcel.writeString(rstop);
        parcel.writeString(sEdOrd);
        parcel.writeString(sStOrd);
        parcel.writeString(service_id);
        parcel.writeString(st_stop_id);
        parcel.writeString(st_stop_name);
        parcel.writeString(start_time);
        parcel.writeString(stop_id);
        parcel.writeString(stop_name);
        parcel.writeString(stop_ord);
        parcel.writeString(turn_flag);
        parcel.writeString(turn_ord);
        parcel.writeString(turn_useflag);
        parcel.writeString(update_dt);
        parcel.writeString(veh_id);
        parcel.writeString(wmavg_service_time);
        parcel.writeString(wmavg_travel_time);
        parcel.writeString(provide_code);
        parcel.writeString(provide_type);
        parcel.writeString(ptrn_service_time);
        parcel.writeString(ptrn_travel_time);
        parcel.writeString(route_direction);
        parcel.writeString(route_explain);
        parcel.writeString(route_id);
        parcel.writeString(route_name);
        parcel.writeString(change_hs_no);
        parcel.writeString(eEdOrd);
        parcel.writeString(eStOrd);
        parcel.writeString(ed_stop_id);
        parcel.writeString(ed_stop_name);
        parcel.writeString(end_time);
        // alloc_time sits between end_time and fusn_service_time, matching its read position in
        // the constructor.
        parcel.writeString(alloc_time);
        parcel.writeString(fusn_service_time);
        parcel.writeString(fusn_travel_time);
        parcel.writeString(kalman_service_time);
        parcel.writeString(kalman_travel_time);
        parcel.writeString(last_stop_name);
        parcel.writeString(lat);
        parcel.writeString(latest_stop_ord);
        parcel.writeString(lng);
        parcel.writeString(low_flag);
        parcel.writeString(operation_status);
        parcel.writeString(ord);
        // plate_no is written last; any new field appended here must also be read at the end of
        // the Parcel constructor.
        parcel.writeString(plate_no);
    }

    /**
     * Rebuilds an instance by reading the 45 strings back in writeToParcel's order; it assumes the
     * parcel came from that method and does not check the count or the types.
     */
    public BusStopRouteList(Parcel parcel){
        route_type = parcel.readString();
        rstop = parcel.readString();
        sEdOrd = parcel.readString();
        sStOrd = parcel.readString();
        service_id = parcel.readString();
        st_stop_id = parcel.readString();
        st_stop_name = parcel.readString();
        start_time = parcel.readString();
        stop_id = parcel.readString();
        stop_name = parcel.readString();
        stop_ord = parcel.readString();
        turn_flag = parcel.readString();
        turn_ord = parcel.readString();
        turn_useflag = parcel.readString();
        update_dt = parcel.readString();
        veh_id = parcel.readString();
        wmavg_service_time = parcel.readString();
        wmavg_travel_time = parcel.readString();
        provide_code = parcel.readString();
        provide_type = parcel.readString();
        ptrn_service_time = parcel.readString();
        ptrn_travel_time = parcel.readString();
        route_direction = parcel.readString();
        route_explain = parcel.readString();
        route_id = parcel.readString();
        route_name = parcel.readString();
        change_hs_no = parcel.readString();
        eEdOrd = parcel.readString();
        eStOrd = parcel.readString();
        ed_stop_id = parcel.readString();
        ed_stop_name = parcel.readString();
        end_time = parcel.readString();
        // alloc_time is read 33rd, mirroring its write position.
        alloc_time = parcel.readString();
        fusn_service_time = parcel.readString();
        fusn_travel_time = parcel.readString();
        kalman_service_time = parcel.readString();
        kalman_travel_time = parcel.readString();
        last_stop_name = parcel.readString();
        lat = parcel.readString();
        latest_stop_ord = parcel.readString();
        lng = parcel.readString();
        low_flag = parcel.readString();
        operation_status = parcel.readString();
        ord = parcel.readString();
        // plate_no is read last, mirroring the final write.
        plate_no = parcel.readString();
    }

    /**
     * Getters are sorted by name rather than by parcel order; each returns the stored reference,
     * which is null when the value was never set or arrived as null.
     */
    public String getAlloc_time() {
        return alloc_time;
    }

    public String getChange_hs_no() {
        return change_hs_no;
    }

    public String getEd_stop_id() {
        return ed_stop_id;
    }

    public String getEd_stop_name() {
        return ed_stop_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFusn_service_time() {
        return fusn_service_time;
    }

    public String getFusn_travel_time() {
        return fusn_travel_time;
    }

    public String getKalman_service_time() {
        return kalman_service_time;
    }

    public String getKalman_travel_time() {
        return kalman_travel_time;
    }

    public String getLast_stop_name() {
        return last_stop_name;
    }

    public String getLat() {
        return lat;
    }

    public String getLatest_stop_ord() {
        return latest_stop_ord;
    }

    public String getLng() {
        return lng;
    }

    public String getLow_flag() {
        return low_flag;
    }

    public String getOperation_status() {
        return operation_status;
    }

    public String getOrd() {
        return ord;
    }

    public String getPlate_no() {
        return plate_no;
    }

    public String getProvide_code() {
        return provide_code;
    }

    public String getProvide_type() {
        return provide_type;
    }

    public String getPtrn_service_time() {
        return ptrn_service_time;
    }

    public String getPtrn_travel_time() {
        return ptrn_travel_time;
    }

    public String getRoute_direction() {
        return route_direction;
    }

    public String getRoute_explain() {
        return route_explain;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public String getRoute_type() {
        return route_type;
    }

    public String getRstop() {
        return rstop;
    }

    public String getService_id() {
        return service_id;
    }

    public String getSt_stop_id() {
        return st_stop_id;
    }

    public String getSt_stop_name() {
        return st_stop_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStop_id() {
        return stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public String getStop_ord() {
        return stop_ord;
    }

    public String getTurn_flag() {
        return turn_flag;
    }

    public String getTurn_ord() {
        return turn_ord;
    }

    public String getTurn_useflag() {
        return turn_useflag;
    }

    public String getUpdate_dt() {
        return update_dt;
    }

    public String getVeh_id() {
        return veh_id;
    }

    public String getWmavg_service_time() {
        return wmavg_service_time;
    }

    public String getWmavg_travel_time() {
        return wmavg_travel_time;
    }

    /**
     * These names keep the field's lowercase first letter, as in geteEdOrd, so these four
     * accessors sort after the rest.
     */
    public String geteEdOrd() {
        return eEdOrd;
    }

    public String geteStOrd() {
        return eStOrd;
    }

    public String getsEdOrd() {
        return sEdOrd;
    }

    public String getsStOrd() {
        return sStOrd;
    }

    /**
     * Setters store the value as given, with no trimming, parsing or null check, and are sorted by
     * name like the getters.
     */
    public void setAlloc_time(String alloc_time) {
        this.alloc_time = alloc_time;
    }

    public void setChange_hs_no(String change_hs_no) {
        this.change_hs_no = change_hs_no;
    }

    public void setEd_stop_id(String ed_stop_id) {
        this.ed_stop_id = ed_stop_id;
    }

    public void setEd_stop_name(String ed_stop_name) {
        this.ed_stop_name = ed_stop_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFusn_service_time(String fusn_service_time) {
        this.fusn_service_time = fusn_service_time;
    }

    public void setFusn_travel_time(String fusn_travel_time) {
        this.fusn_travel_time = fusn_travel_time;
    }

    public void setKalman_service_time(String kalman_service_time) {
        this.kalman_service_time = kalman_service_time;
    }

    public void setKalman_travel_time(String kalman_travel_time) {
        this.kalman_travel_time = kalman_travel_time;
    }

    public void setLast_stop_name(String last_stop_name) {
        this.last_stop_name = last_stop_name;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLatest_stop_ord(String latest_stop_ord) {
        this.latest_stop_ord = latest_stop_ord;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLow_flag(String low_flag) {
        this.low_flag = low_flag;
    }

    public void setOperation_status(String operation_status) {
        this.operation_status = operation_status;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public void setPlate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    public void setProvide_code(String provide_code) {
        this.provide_code = provide_code;
    }

    public void setProvide_type(String provide_type) {
        this.provide_type = provide_type;
    }

    public void setPtrn_service_time(String ptrn_service_time) {
        this.ptrn_service_time = ptrn_service_time;
    }

    public void setPtrn_travel_time(String ptrn_travel_time) {
        this.ptrn_travel_time = ptrn_travel_time;
    }

    public void setRoute_direction(String route_direction) {
        this.route_direction = route_direction;
    }

    public void setRoute_explain(String route_explain) {
        this.route_explain = route_explain;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public void setRoute_type(String route_type) {
        this.route_type = route_type;
    }

    public void setRstop(String rstop) {
        this.rstop = rstop;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setSt_stop_id(String st_stop_id) {
        this.st_stop_id = st_stop_id;
    }

    public void setSt_stop_name(String st_stop_name) {
        this.st_stop_name = st_stop_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public void setStop_ord(String stop_ord) {
        this.stop_ord = stop_ord;
    }

    public void setTurn_flag(String turn_flag) {
        this.turn_flag = turn_flag;
    }

    public void setTurn_ord(String turn_ord) {
        this.turn_ord = turn_ord;
    }

    public void setTurn_useflag(String turn_useflag) {
        this.turn_useflag = turn_useflag;
    }

    public void setUpdate_dt(String update_dt) {
        this.update_dt = update_dt;
    }

    public void setVeh_id(String veh_id) {
        this.veh_id = veh_id;
    }

    public void setWmavg_service_time(String wmavg_service_time) {
        this.wmavg_service_time = wmavg_service_time;
    }

    public void setWmavg_travel_time(String wmavg_travel_time) {
        this.wmavg_travel_time = wmavg_travel_time;
    }

    public void seteEdOrd(String eEdOrd) {
        this.eEdOrd = eEdOrd;
    }

    public void seteStOrd(String eStOrd) {
        this.eStOrd = eStOrd;
    }

    /**
     * The set prefix is followed directly by the lowercase s of the field name, matching getsEdOrd
     * and getsStOrd.
     */
    public void setsEdOrd(String sEdOrd) {
        this.sEdOrd = sEdOrd;
    }

    public void setsStOrd(String sStOrd) {
        this.sStOrd = sStOrd;
    }
}
