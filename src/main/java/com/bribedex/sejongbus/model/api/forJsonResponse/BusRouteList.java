/*
 * Holds one bus-route record as a set of text fields that Realm can store and that Android can
 * pass between components as a Parcelable. Every value is a String, including numeric-looking ones
 * such as lat, lng, speed and rank, so callers parse and null-check them themselves. The public
 * getX/setX methods delegate to the realmGet$/realmSet$ accessors. Realm's generated proxy
 * subclass overrides those accessors for managed objects, so the same calls work on managed and
 * unmanaged instances. writeToParcel and the Parcel constructor move the fields in one fixed
 * order, and that order is the only contract between them.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmObject;
import io.realm.com_bribedex_sejongbus_model_api_forJsonResponse_BusRouteListRealmProxyInterface;

/**
 * Extending RealmObject makes this a Realm model, and each non-static field becomes a column named
 * after the field. Implementing the proxy interface here means the realmGet$/realmSet$ methods
 * below are plain field accessors for unmanaged objects. A managed instance is a generated
 * subclass that replaces them.
 */
public class BusRouteList extends RealmObject implements Parcelable, com_bribedex_sejongbus_model_api_forJsonResponse_BusRouteListRealmProxyInterface {
    /**
     * Inside this class each private field is read and written only through its
     * realmGet$/realmSet$ pair. On a managed object the proxy overrides that pair and answers from
     * the database, so the Java field does not hold the stored value.
     */
    private String ord;
    private String rstop;

    /**
     * These four names start with a single lower-case letter, so their public accessors come out
     * as getsEdOrd, seteEdOrd and so on, not getSEdOrd. A rename must change the field, the
     * realmGet$/realmSet$ pair, the public pair and both parcel lines together.
     */
    private String sEdOrd;
    private String sStOrd;
    private String eEdOrd;
    private String eStOrd;

    /**
     * The ed_ and st_ groups match field for field: stop_name, rank, stop_id and a RouteId. The
     * two RouteId fields use camel case while their siblings use underscores, and the Realm column
     * names keep whichever spelling is written here.
     */
    private String ed_stop_name;
    private String ed_rank;
    private String ed_stop_id;
    private String edRouteId;
    private String st_stop_name;
    private String st_rank;
    private String st_stop_id;
    private String stRouteId;
    private String alloc_time;

    /**
     * No field carries a Realm annotation, so this class declares no primary key, index or
     * required column. Every setter accepts null and repeated values without any check.
     */
    private String route_id;
    private String latest_stop_ord;
    private String last_stop_name;
    private String route_type;
    private String rtime;
    private String provide_type;
    private String route_explain;
    private String route_name;
    private String angle;
    private String first_operation_explain;
    private String last_operation_explain;
    private String seq;
    private String provide_code;
    private String stop_id;
    private String turn_flag;
    private String turn_ord;
    private String rank;
    private String veh_id;
    /**
     * lat and lng are text, so any map or distance code must parse them, for example
     * Double.parseDouble(getLat()). A null value makes that call throw NullPointerException, and
     * non-numeric text throws NumberFormatException.
     */
    private String lat;
    private String lng;
    private String service_id;
    private String operation_status;
    private String stop_ord;
    private String update_dt;
    private String plate_no;
    private String stop_name;
    private String route_ord;
    private String route_direction;
    private String turn_useflag;
    private String speed;
    private String fusn_service_time;
    private String ptrn_service_time;
    /**
     * This class fixes no unit or format for these time values. They are stored and parceled
     * exactly as they were set.
     */
    private String fusn_travel_time;
    private String ptrn_travel_time;
    private String wmavg_service_time;
    private String wmavg_travel_time;
    private String kalman_service_time;
    private String kalman_travel_time;
    private String event_type;
    /**
     * status0 to status3 are four separate columns, not a list. Adding a status4 takes a field, a
     * realmGet$/realmSet$ pair, a public getter and setter, and one write and one read at matching
     * positions.
     */
    private String status0;
    private String status1;
    private String status2;
    private String status3;
    private String low_flag;
    private String end_time;
    private String start_time;
    private String change_hs_no;
    private String proc_param_id;
    private String proc_dt;
    private String user_id;
    private String input_data_type;
    private String current_node_ord;
    private String current_status;
    private String current_board_count;

    /**
     * Realm builds objects and proxies through this public no-argument constructor. For a plain
     * new BusRouteList() the instanceof check is false and nothing is injected, so every field
     * starts as null.
     */
    public BusRouteList() {
        // Realm proxy instances need their proxy state set up
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returning 0 reports that the parcel holds no file descriptors; only strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each value is written through realmGet$, so a managed object parcels what Realm holds rather
     * than its unused Java fields. Parcel keeps no names, only positions, so the Parcel
     * constructor must read in exactly this sequence. writeString accepts null, and the matching
     * readString gives null back.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // First slot of the parcel. The Parcel constructor's first read is alloc_time as well.
        parcel.writeString(realmGet$alloc_time());
        parcel.writeString(realmGet$angle());
        parcel.writeString(realmGet$change_hs_no());
        parcel.writeString(realmGet$current_board_count());
        parcel.writeString(realmGet$current_node_ord());
        parcel.writeString(realmGet$current_status());
        // The camel-case eEdOrd and eStOrd sit between the current_ and edRouteId entries here.
        // The read side keeps the same placement, 7th and 8th.
        parcel.writeString(realmGet$eEdOrd());
        parcel.writeString(realmGet$eStOrd());
        parcel.writeString(realmGet$edRouteId());
        parcel.writeString(realmGet$ed_rank());
        parcel.writeString(realmGet$ed_stop_id());
        parcel.writeString(realmGet$ed_stop_name());
        parcel.writeString(realmGet$end_time());
        parcel.writeString(realmGet$event_type());
        parcel.writeString(realmGet$first_operation_explain());
        parcel.writeString(realmGet$fusn_service_time());
        parcel.writeString(realmGet$fusn_travel_time());
        parcel.writeString(realmGet$input_data_type());
        parcel.writeString(realmGet$kalman_service_time());
        parcel.writeString(realmGet$kalman_travel_time());
        parcel.writeString(realmGet$last_operation_explain());
        parcel.writeString(realmGet$last_stop_name());
        // Every slot holds a String, so swapping two writes without swapping the matching reads
        // raises no error. It would silently put, say, latest_stop_ord's text into lat.
        parcel.writeString(realmGet$lat());
        parcel.writeString(realmGet$latest_stop_ord());
        parcel.writeString(realmGet$lng());
        parcel.writeString(realmGet$low_flag());
        parcel.writeString(realmGet$operation_status());
        parcel.writeString(realmGet$ord());
        parcel.writeString(realmGet$plate_no());
        parcel.writeString(realmGet$proc_dt());
        parcel.writeString(realmGet$proc_param_id());
        parcel.writeString(realmGet$provide_code());
        parcel.writeString(realmGet$provide_type());
        parcel.writeString(realmGet$ptrn_service_time());
        parcel.writeString(realmGet$ptrn_travel_time());
        parcel.writeString(realmGet$rank());
        parcel.writeString(realmGet$route_direction());
        parcel.writeString(realmGet$route_explain());
        // route_id is written 39th, between route_explain and route_name. The reads use the same
        // neighbours.
        parcel.writeString(realmGet$route_id());
        parcel.writeString(realmGet$route_name());
        parcel.writeString(realmGet$route_ord());
        parcel.writeString(realmGet$route_type());
        parcel.writeString(realmGet$rstop());
        parcel.writeString(realmGet$rtime());
        parcel.writeString(realmGet$sEdOrd());
        parcel.writeString(realmGet$sStOrd());
        parcel.writeString(realmGet$seq());
        parcel.writeString(realmGet$service_id());
        parcel.writeString(realmGet$speed());
        parcel.writeString(realmGet$stRouteId());
        parcel.writeString(realmGet$st_rank());
        parcel.writeString(realmGet$st_stop_id());
        parcel.writeString(realmGet$st_stop_name());
        parcel.writeString(realmGet$start_time());
        parcel.writeString(realmGet$status0());
        parcel.writeString(realmGet$status1());
        parcel.writeString(realmGet$status2());
        parcel.writeString(realmGet$status3());
        parcel.writeString(realmGet$stop_id());
        parcel.writeString(realmGet$stop_name());
        parcel.writeString(realmGet$stop_ord());
        parcel.writeString(realmGet$turn_flag());
        parcel.writeString(realmGet$turn_ord());
        parcel.writeString(realmGet$turn_useflag());
        parcel.writeString(realmGet$update_dt());
        parcel.writeString(realmGet$user_id());
        parcel.writeString(realmGet$veh_id());
        parcel.writeString(realmGet$wmavg_service_time());
        // Last slot. A newly appended write here needs a matching last read in the Parcel
        // constructor, or the new field reads someone else's value.
        parcel.writeString(realmGet$wmavg_travel_time());
    }

    /**
     * Rebuilds an object from data produced by writeToParcel. Called through CREATOR as new
     * BusRouteList(parcel), the object is a plain instance, not a Realm proxy, so the result is
     * unmanaged. It is not linked to the Realm record it was copied from, and setting values on it
     * changes only its own fields.
     */
    public BusRouteList(Parcel parcel) {
        // The check must come before the first realmSet$ call. On a proxy instance those setters
        // work through the injected context, so setting a value first would run without it.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Read k lands in the field written k-th by writeToParcel, so the first string written,
        // alloc_time, is read here first.
        realmSet$alloc_time(parcel.readString());
        realmSet$angle(parcel.readString());
        realmSet$change_hs_no(parcel.readString());
        realmSet$current_board_count(parcel.readString());
        realmSet$current_node_ord(parcel.readString());
        realmSet$current_status(parcel.readString());
        realmSet$eEdOrd(parcel.readString());
        realmSet$eStOrd(parcel.readString());
        realmSet$edRouteId(parcel.readString());
        realmSet$ed_rank(parcel.readString());
        realmSet$ed_stop_id(parcel.readString());
        realmSet$ed_stop_name(parcel.readString());
        realmSet$end_time(parcel.readString());
        realmSet$event_type(parcel.readString());
        realmSet$first_operation_explain(parcel.readString());
        realmSet$fusn_service_time(parcel.readString());
        realmSet$fusn_travel_time(parcel.readString());
        realmSet$input_data_type(parcel.readString());
        realmSet$kalman_service_time(parcel.readString());
        realmSet$kalman_travel_time(parcel.readString());
        realmSet$last_operation_explain(parcel.readString());
        realmSet$last_stop_name(parcel.readString());
        // writeToParcel puts lat 23rd, latest_stop_ord 24th and lng 25th, and these three reads
        // take positions 23, 24 and 25. Dropping the latest_stop_ord read would move the 24th
        // string into lng and shift every later read by one.
        realmSet$lat(parcel.readString());
        realmSet$latest_stop_ord(parcel.readString());
        realmSet$lng(parcel.readString());
        realmSet$low_flag(parcel.readString());
        realmSet$operation_status(parcel.readString());
        realmSet$ord(parcel.readString());
        realmSet$plate_no(parcel.readString());
        realmSet$proc_dt(parcel.readString());
        realmSet$proc_param_id(parcel.readString());
        realmSet$provide_code(parcel.readString());
        realmSet$provide_type(parcel.readString());
        realmSet$ptrn_service_time(parcel.readString());
        realmSet$ptrn_travel_time(parcel.readString());
        realmSet$rank(parcel.readString());
        realmSet$route_direction(parcel.readString());
        realmSet$route_explain(parcel.readString());
        // Read 39th, matching route_id's write position.
        realmSet$route_id(parcel.readString());
        realmSet$route_name(parcel.readString());
        realmSet$route_ord(parcel.readString());
        realmSet$route_type(parcel.readString());
        realmSet$rstop(parcel.readString());
        realmSet$rtime(parcel.readString());
        realmSet$sEdOrd(parcel.readString());
        realmSet$sStOrd(parcel.readString());
        realmSet$seq(parcel.readString());
        realmSet$service_id(parcel.readString());
        realmSet$speed(parcel.readString());
        realmSet$stRouteId(parcel.readString());
        realmSet$st_rank(parcel.readString());
        realmSet$st_stop_id(parcel.readString());
        realmSet$st_stop_name(parcel.readString());
        realmSet$start_time(parcel.readString());
        realmSet$status0(parcel.readString());
        realmSet$status1(parcel.readString());
        realmSet$status2(parcel.readString());
        realmSet$status3(parcel.readString());
        realmSet$stop_id(parcel.readString());
        realmSet$stop_name(parcel.readString());
        realmSet$stop_ord(parcel.readString());
        realmSet$turn_flag(parcel.readString());
        realmSet$turn_ord(parcel.readString());
        realmSet$turn_useflag(parcel.readString());
        realmSet$update_dt(parcel.readString());
        realmSet$user_id(parcel.readString());
        realmSet$veh_id(parcel.readString());
        realmSet$wmavg_service_time(parcel.readString());
        // Reads and writes are equal in number, so exactly the strings this object wrote are
        // consumed. Anything written after it in the same parcel then starts at the right position
        // for the next reader.
        realmSet$wmavg_travel_time(parcel.readString());
    }

    /**
     * Android finds a Parcelable's factory through a public static field named CREATOR. Renaming
     * it breaks unparceling of BusRouteList at runtime.
     */
    public static final Creator<BusRouteList> CREATOR = new Creator<BusRouteList>() {
        // Always goes through the Parcel constructor, so every object produced here is unmanaged.
        @Override
        public BusRouteList createFromParcel(Parcel parcel) {
            return new BusRouteList(parcel);
        }

        // Used when Parcel needs a typed array of this class.
        @Override
        public BusRouteList[] newArray(int i) {
            // The array holds only null slots, for example three nulls for i = 3. Filling them is
            // left to the caller.
            return new BusRouteList[i];
        }
    };

    /**
     * Each realmGet$ returns its field on an unmanaged object, while a managed proxy overrides it
     * to read the database. This is why the getters and writeToParcel read through these methods
     * instead of the fields.
     */
    @Override
    public String realmGet$alloc_time() {
        return alloc_time;
    }

    @Override
    public String realmGet$angle() {
        return angle;
    }

    @Override
    public String realmGet$change_hs_no() {
        return change_hs_no;
    }

    @Override
    public String realmGet$current_board_count() {
        return current_board_count;
    }

    @Override
    public String realmGet$current_node_ord() {
        return current_node_ord;
    }

    @Override
    public String realmGet$current_status() {
        return current_status;
    }

    @Override
    public String realmGet$ord() {
        return ord;
    }

    @Override
    public String realmGet$rstop() {
        return rstop;
    }

    @Override
    public String realmGet$eEdOrd() {
        return eEdOrd;
    }

    @Override
    public String realmGet$eStOrd() {
        return eStOrd;
    }

    @Override
    public String realmGet$sEdOrd() {
        return sEdOrd;
    }

    @Override
    public String realmGet$sStOrd() {
        return sStOrd;
    }

    /**
     * Behaves the same as the other realmGet$ methods; the explicit this changes nothing.
     */
    @Override
    public String realmGet$ed_stop_name() {
        return this.ed_stop_name;
    }

    @Override
    public String realmGet$ed_rank() {
        return ed_rank;
    }

    @Override
    public String realmGet$ed_stop_id() {
        return ed_stop_id;
    }

    @Override
    public String realmGet$edRouteId() {
        return edRouteId;
    }

    @Override
    public String realmGet$st_stop_name() {
        return st_stop_name;
    }

    @Override
    public String realmGet$st_rank() {
        return st_rank;
    }

    @Override
    public String realmGet$st_stop_id() {
        return st_stop_id;
    }

    @Override
    public String realmGet$stRouteId() {
        return stRouteId;
    }

    @Override
    public String realmGet$end_time() {
        return end_time;
    }

    @Override
    public String realmGet$event_type() {
        return event_type;
    }

    @Override
    public String realmGet$first_operation_explain() {
        return first_operation_explain;
    }

    @Override
    public String realmGet$fusn_service_time() {
        return fusn_service_time;
    }

    @Override
    public String realmGet$fusn_travel_time() {
        return fusn_travel_time;
    }

    @Override
    public String realmGet$input_data_type() {
        return input_data_type;
    }

    @Override
    public String realmGet$kalman_service_time() {
        return kalman_service_time;
    }

    @Override
    public String realmGet$kalman_travel_time() {
        return kalman_travel_time;
    }

    @Override
    public String realmGet$last_operation_explain() {
        return last_operation_explain;
    }

    @Override
    public String realmGet$last_stop_name() {
        return last_stop_name;
    }

    /**
     * Returns the raw coordinate text, or null if it was never set.
     */
    @Override
    public String realmGet$lat() {
        return lat;
    }

    @Override
    public String realmGet$latest_stop_ord() {
        return latest_stop_ord;
    }

    @Override
    public String realmGet$lng() {
        return lng;
    }

    @Override
    public String realmGet$low_flag() {
        return low_flag;
    }

    @Override
    public String realmGet$operation_status() {
        return operation_status;
    }

    @Override
    public String realmGet$plate_no() {
        return plate_no;
    }

    @Override
    public String realmGet$proc_dt() {
        return proc_dt;
    }

    @Override
    public String realmGet$proc_param_id() {
        return proc_param_id;
    }

    @Override
    public String realmGet$provide_code() {
        return provide_code;
    }

    @Override
    public String realmGet$provide_type() {
        return provide_type;
    }

    @Override
    public String realmGet$ptrn_service_time() {
        return ptrn_service_time;
    }

    @Override
    public String realmGet$ptrn_travel_time() {
        return ptrn_travel_time;
    }

    @Override
    public String realmGet$rank() {
        return rank;
    }

    @Override
    public String realmGet$route_direction() {
        return route_direction;
    }

    @Override
    public String realmGet$route_explain() {
        return route_explain;
    }

    @Override
    public String realmGet$route_id() {
        return route_id;
    }

    @Override
    public String realmGet$route_name() {
        return route_name;
    }

    @Override
    public String realmGet$route_ord() {
        return route_ord;
    }

    @Override
    public String realmGet$route_type() {
        return route_type;
    }

    @Override
    public String realmGet$rtime() {
        return rtime;
    }

    @Override
    public String realmGet$seq() {
        return seq;
    }

    @Override
    public String realmGet$service_id() {
        return service_id;
    }

    @Override
    public String realmGet$speed() {
        return speed;
    }

    @Override
    public String realmGet$start_time() {
        return start_time;
    }

    @Override
    public String realmGet$status0() {
        return status0;
    }

    @Override
    public String realmGet$status1() {
        return status1;
    }

    @Override
    public String realmGet$status2() {
        return status2;
    }

    @Override
    public String realmGet$status3() {
        return status3;
    }

    @Override
    public String realmGet$stop_id() {
        return stop_id;
    }

    @Override
    public String realmGet$stop_name() {
        return stop_name;
    }

    @Override
    public String realmGet$stop_ord() {
        return stop_ord;
    }

    @Override
    public String realmGet$turn_flag() {
        return turn_flag;
    }

    @Override
    public String realmGet$turn_ord() {
        return turn_ord;
    }

    @Override
    public String realmGet$turn_useflag() {
        return turn_useflag;
    }

    @Override
    public String realmGet$update_dt() {
        return update_dt;
    }

    @Override
    public String realmGet$user_id() {
        return user_id;
    }

    @Override
    public String realmGet$veh_id() {
        return veh_id;
    }

    @Override
    public String realmGet$wmavg_service_time() {
        return wmavg_service_time;
    }

    @Override
    public String realmGet$wmavg_travel_time() {
        return wmavg_travel_time;
    }

    /**
     * On an unmanaged object each realmSet$ just assigns. On a managed object the proxy override
     * writes to the database instead, which Realm allows only inside a write transaction on the
     * thread that owns the Realm.
     */
    @Override
    public void realmSet$alloc_time(String alloc_time) {
        this.alloc_time = alloc_time;
    }

    @Override
    public void realmSet$angle(String angle) {
        this.angle = angle;
    }

    @Override
    public void realmSet$change_hs_no(String change_hs_no) {
        this.change_hs_no = change_hs_no;
    }

    @Override
    public void realmSet$current_board_count(String current_board_count) {
        this.current_board_count = current_board_count;
    }

    @Override
    public void realmSet$current_node_ord(String current_node_ord) {
        this.current_node_ord = current_node_ord;
    }

    @Override
    public void realmSet$current_status(String current_status) {
        this.current_status = current_status;
    }

    @Override
    public void realmSet$ord(String ord) {
        this.ord = ord;
    }

    @Override
    public void realmSet$rstop(String rstop) {
        this.rstop = rstop;
    }

    @Override
    public void realmSet$eEdOrd(String eEdOrd) {
        this.eEdOrd = eEdOrd;
    }

    @Override
    public void realmSet$eStOrd(String eStOrd) {
        this.eStOrd = eStOrd;
    }

    @Override
    public void realmSet$sEdOrd(String sEdOrd) {
        this.sEdOrd = sEdOrd;
    }

    @Override
    public void realmSet$sStOrd(String sStOrd) {
        this.sStOrd = sStOrd;
    }

    @Override
    public void realmSet$ed_stop_name(String ed_stop_name) {
        this.ed_stop_name = ed_stop_name;
    }

    @Override
    public void realmSet$ed_rank(String ed_rank) {
        this.ed_rank = ed_rank;
    }

    @Override
    public void realmSet$ed_stop_id(String ed_stop_id) {
        this.ed_stop_id = ed_stop_id;
    }

    @Override
    public void realmSet$edRouteId(String edRouteId) {
        this.edRouteId = edRouteId;
    }

    @Override
    public void realmSet$st_stop_name(String st_stop_name) {
        this.st_stop_name = st_stop_name;
    }

    @Override
    public void realmSet$st_rank(String st_rank) {
        this.st_rank = st_rank;
    }

    @Override
    public void realmSet$st_stop_id(String st_stop_id) {
        this.st_stop_id = st_stop_id;
    }

    @Override
    public void realmSet$stRouteId(String stRouteId) {
        this.stRouteId = stRouteId;
    }

    @Override
    public void realmSet$end_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public void realmSet$event_type(String event_type) {
        this.event_type = event_type;
    }

    @Override
    public void realmSet$first_operation_explain(String first_operation_explain) {
        this.first_operation_explain = first_operation_explain;
    }

    @Override
    public void realmSet$fusn_service_time(String fusn_service_time) {
        this.fusn_service_time = fusn_service_time;
    }

    @Override
    public void realmSet$fusn_travel_time(String fusn_travel_time) {
        this.fusn_travel_time = fusn_travel_time;
    }

    @Override
    public void realmSet$input_data_type(String input_data_type) {
        this.input_data_type = input_data_type;
    }

    @Override
    public void realmSet$kalman_service_time(String kalman_service_time) {
        this.kalman_service_time = kalman_service_time;
    }

    @Override
    public void realmSet$kalman_travel_time(String kalman_travel_time) {
        this.kalman_travel_time = kalman_travel_time;
    }

    @Override
    public void realmSet$last_operation_explain(String last_operation_explain) {
        this.last_operation_explain = last_operation_explain;
    }

    @Override
    public void realmSet$last_stop_name(String last_stop_name) {
        this.last_stop_name = last_stop_name;
    }

    /**
     * No parsing or range check happens here; any text, including an empty string, is kept as
     * given.
     */
    @Override
    public void realmSet$lat(String lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$latest_stop_ord(String latest_stop_ord) {
        this.latest_stop_ord = latest_stop_ord;
    }

    @Override
    public void realmSet$lng(String lng) {
        this.lng = lng;
    }

    @Override
    public void realmSet$low_flag(String low_flag) {
        this.low_flag = low_flag;
    }

    @Override
    public void realmSet$operation_status(String operation_status) {
        this.operation_status = operation_status;
    }

    @Override
    public void realmSet$plate_no(String plate_no) {
        this.plate_no = plate_no;
    }

    @Override
    public void realmSet$proc_dt(String proc_dt) {
        this.proc_dt = proc_dt;
    }

    @Override
    public void realmSet$proc_param_id(String proc_param_id) {
        this.proc_param_id = proc_param_id;
    }

    @Override
    public void realmSet$provide_code(String provide_code) {
        this.provide_code = provide_code;
    }

    @Override
    public void realmSet$provide_type(String provide_type) {
        this.provide_type = provide_type;
    }

    @Override
    public void realmSet$ptrn_service_time(String ptrn_service_time) {
        this.ptrn_service_time = ptrn_service_time;
    }

    @Override
    public void realmSet$ptrn_travel_time(String ptrn_travel_time) {
        this.ptrn_travel_time = ptrn_travel_time;
    }

    @Override
    public void realmSet$rank(String rank) {
        this.rank = rank;
    }

    @Override
    public void realmSet$route_direction(String route_direction) {
        this.route_direction = route_direction;
    }

    @Override
    public void realmSet$route_explain(String route_explain) {
        this.route_explain = route_explain;
    }

    @Override
    public void realmSet$route_id(String route_id) {
        this.route_id = route_id;
    }

    @Override
    public void realmSet$route_name(String route_name) {
        this.route_name = route_name;
    }

    @Override
    public void realmSet$route_ord(String route_ord) {
        this.route_ord = route_ord;
    }

    @Override
    public void realmSet$route_type(String route_type) {
        this.route_type = route_type;
    }

    @Override
    public void realmSet$rtime(String rtime) {
        this.rtime = rtime;
    }

    @Override
    public void realmSet$seq(String seq) {
        this.seq = seq;
    }

    @Override
    public void realmSet$service_id(String service_id) {
        this.service_id = service_id;
    }

    @Override
    public void realmSet$speed(String speed) {
        this.speed = speed;
    }

    @Override
    public void realmSet$start_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public void realmSet$status0(String status0) {
        this.status0 = status0;
    }

    @Override
    public void realmSet$status1(String status1) {
        this.status1 = status1;
    }

    @Override
    public void realmSet$status2(String status2) {
        this.status2 = status2;
    }

    @Override
    public void realmSet$status3(String status3) {
        this.status3 = status3;
    }

    @Override
    public void realmSet$stop_id(String stop_id) {
        this.stop_id = stop_id;
    }

    @Override
    public void realmSet$stop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    @Override
    public void realmSet$stop_ord(String stop_ord) {
        this.stop_ord = stop_ord;
    }

    @Override
    public void realmSet$turn_flag(String turn_flag) {
        this.turn_flag = turn_flag;
    }

    @Override
    public void realmSet$turn_ord(String turn_ord) {
        this.turn_ord = turn_ord;
    }

    @Override
    public void realmSet$turn_useflag(String turn_useflag) {
        this.turn_useflag = turn_useflag;
    }

    @Override
    public void realmSet$update_dt(String update_dt) {
        this.update_dt = update_dt;
    }

    @Override
    public void realmSet$user_id(String user_id) {
        this.user_id = user_id;
    }

    @Override
    public void realmSet$veh_id(String veh_id) {
        this.veh_id = veh_id;
    }

    @Override
    public void realmSet$wmavg_service_time(String wmavg_service_time) {
        this.wmavg_service_time = wmavg_service_time;
    }

    @Override
    public void realmSet$wmavg_travel_time(String wmavg_travel_time) {
        this.wmavg_travel_time = wmavg_travel_time;
    }

    /**
     * Public setters forward to realmSet$ so that on a managed object the call reaches the proxy
     * override. The same write-transaction rule therefore applies to them.
     */
    public void setAlloc_time(String alloc_time) {
        this.realmSet$alloc_time(alloc_time);
    }

    public void setAngle(String angle) {
        this.realmSet$angle(angle);
    }

    public void setChange_hs_no(String change_hs_no) {
        this.realmSet$change_hs_no(change_hs_no);
    }

    public void setCurrent_board_count(String current_board_count) {
        this.realmSet$current_board_count(current_board_count);
    }

    public void setCurrent_node_ord(String current_node_ord) {
        this.realmSet$current_node_ord(current_node_ord);
    }

    public void setCurrent_status(String current_status) {
        this.realmSet$current_status(current_status);
    }

    public void setOrd(String ord) {
        this.realmSet$ord(ord);
    }

    public void setRstop(String rstop) {
        this.realmSet$rstop(rstop);
    }

    /**
     * The four single-letter-prefixed fields keep that letter lower case after set, unlike the
     * capitalised setter names around them.
     */
    public void seteEdOrd(String eEdOrd) {
        this.realmSet$eEdOrd(eEdOrd);
    }

    public void seteStOrd(String eStOrd) {
        this.realmSet$eStOrd(eStOrd);
    }

    public void setsEdOrd(String sEdOrd) {
        this.realmSet$sEdOrd(sEdOrd);
    }

    public void setsStOrd(String sStOrd) {
        this.realmSet$sStOrd(sStOrd);
    }

    /**
     * The setters are listed in a different order from both the fields and the parcel. Only the
     * parcel order changes behaviour.
     */
    public void setRoute_id(String route_id) {
        this.realmSet$route_id(route_id);
    }

    public void setLatest_stop_ord(String latest_stop_ord) {
        this.realmSet$latest_stop_ord(latest_stop_ord);
    }

    public void setLast_stop_name(String last_stop_name) {
        this.realmSet$last_stop_name(last_stop_name);
    }

    public void setRoute_type(String route_type) {
        this.realmSet$route_type(route_type);
    }

    public void setRtime(String rtime) {
        this.realmSet$rtime(rtime);
    }

    public void setProvide_type(String provide_type) {
        this.realmSet$provide_type(provide_type);
    }

    public void setRoute_explain(String route_explain) {
        this.realmSet$route_explain(route_explain);
    }

    public void setRoute_name(String route_name) {
        this.realmSet$route_name(route_name);
    }

    public void setFirst_operation_explain(String first_operation_explain) {
        this.realmSet$first_operation_explain(first_operation_explain);
    }

    public void setLast_operation_explain(String last_operation_explain) {
        this.realmSet$last_operation_explain(last_operation_explain);
    }

    public void setSeq(String seq) {
        this.realmSet$seq(seq);
    }

    public void setProvide_code(String provide_code) {
        this.realmSet$provide_code(provide_code);
    }

    public void setStop_id(String stop_id) {
        this.realmSet$stop_id(stop_id);
    }

    public void setTurn_flag(String turn_flag) {
        this.realmSet$turn_flag(turn_flag);
    }

    public void setTurn_ord(String turn_ord) {
        this.realmSet$turn_ord(turn_ord);
    }

    public void setRank(String rank) {
        this.realmSet$rank(rank);
    }

    public void setVeh_id(String veh_id) {
        this.realmSet$veh_id(veh_id);
    }

    /**
     * Stores the text unchanged; nothing here confirms it is a number or a valid latitude.
     */
    public void setLat(String lat) {
        this.realmSet$lat(lat);
    }

    public void setLng(String lng) {
        this.realmSet$lng(lng);
    }

    public void setService_id(String service_id) {
        this.realmSet$service_id(service_id);
    }

    public void setOperation_status(String operation_status) {
        this.realmSet$operation_status(operation_status);
    }

    public void setStop_ord(String stop_ord) {
        this.realmSet$stop_ord(stop_ord);
    }

    public void setUpdate_dt(String update_dt) {
        this.realmSet$update_dt(update_dt);
    }

    public void setPlate_no(String plate_no) {
        this.realmSet$plate_no(plate_no);
    }

    public void setStop_name(String stop_name) {
        this.realmSet$stop_name(stop_name);
    }

    public void setRoute_ord(String route_ord) {
        this.realmSet$route_ord(route_ord);
    }

    public void setRoute_direction(String route_direction) {
        this.realmSet$route_direction(route_direction);
    }

    public void setTurn_useflag(String turn_useflag) {
        this.realmSet$turn_useflag(turn_useflag);
    }

    public void setSpeed(String speed) {
        this.realmSet$speed(speed);
    }

    public void setFusn_service_time(String fusn_service_time) {
        this.realmSet$fusn_service_time(fusn_service_time);
    }

    public void setPtrn_service_time(String ptrn_service_time) {
        this.realmSet$ptrn_service_time(ptrn_service_time);
    }

    public void setFusn_travel_time(String fusn_travel_time) {
        this.realmSet$fusn_travel_time(fusn_travel_time);
    }

    public void setPtrn_travel_time(String ptrn_travel_time) {
        this.realmSet$ptrn_travel_time(ptrn_travel_time);
    }

    public void setWmavg_service_time(String wmavg_service_time) {
        this.realmSet$wmavg_service_time(wmavg_service_time);
    }

    public void setWmavg_travel_time(String wmavg_travel_time) {
        this.realmSet$wmavg_travel_time(wmavg_travel_time);
    }

    public void setKalman_service_time(String kalman_service_time) {
        this.realmSet$kalman_service_time(kalman_service_time);
    }

    public void setKalman_travel_time(String kalman_travel_time) {
        this.realmSet$kalman_travel_time(kalman_travel_time);
    }

    public void setEvent_type(String event_type) {
        this.realmSet$event_type(event_type);
    }

    public void setStatus0(String status0) {
        this.realmSet$status0(status0);
    }

    public void setStatus1(String status1) {
        this.realmSet$status1(status1);
    }

    public void setStatus2(String status2) {
        this.realmSet$status2(status2);
    }

    public void setStatus3(String status3) {
        this.realmSet$status3(status3);
    }

    public void setLow_flag(String low_flag) {
        this.realmSet$low_flag(low_flag);
    }

    public void setEnd_time(String end_time) {
        this.realmSet$end_time(end_time);
    }

    public void setStart_time(String start_time) {
        this.realmSet$start_time(start_time);
    }

    public void setProc_param_id(String proc_param_id) {
        this.realmSet$proc_param_id(proc_param_id);
    }

    public void setProc_dt(String proc_dt) {
        this.realmSet$proc_dt(proc_dt);
    }

    public void setUser_id(String user_id) {
        this.realmSet$user_id(user_id);
    }

    public void setInput_data_type(String input_data_type) {
        this.realmSet$input_data_type(input_data_type);
    }

    /**
     * The ed_ and st_ setters come at the end of this group, while their getters sit near the top
     * of the getter group. Only their realmSet$ targets matter.
     */
    public void setEd_stop_name(String ed_stop_name) {
        this.realmSet$ed_stop_name(ed_stop_name);
    }

    public void setEd_rank(String ed_rank) {
        this.realmSet$ed_rank(ed_rank);
    }

    public void setEd_stop_id(String ed_stop_id) {
        this.realmSet$ed_stop_id(ed_stop_id);
    }

    public void setEdRouteId(String edRouteId) {
        this.realmSet$edRouteId(edRouteId);
    }

    public void setSt_stop_name(String st_stop_name) {
        this.realmSet$st_stop_name(st_stop_name);
    }

    public void setSt_rank(String st_rank) {
        this.realmSet$st_rank(st_rank);
    }

    public void setSt_stop_id(String st_stop_id) {
        this.realmSet$st_stop_id(st_stop_id);
    }

    public void setStRouteId(String stRouteId) {
        this.realmSet$stRouteId(stRouteId);
    }

    /**
     * Public getters return realmGet$, so a managed object answers from Realm. If the object's
     * Realm is closed or the record deleted, the proxy call throws instead of returning an old
     * value.
     */
    public String getAlloc_time() {
        return realmGet$alloc_time();
    }

    public String getAngle() {
        return realmGet$angle();
    }

    public String getChange_hs_no() {
        return realmGet$change_hs_no();
    }

    public String getCurrent_board_count() {
        return realmGet$current_board_count();
    }

    public String getCurrent_node_ord() {
        return realmGet$current_node_ord();
    }

    public String getCurrent_status() {
        return realmGet$current_status();
    }

    public String getOrd() {
        return realmGet$ord();
    }

    public String getRstop() {
        return realmGet$rstop();
    }

    /**
     * Paired with seteEdOrd; the same lower-case-letter naming applies to geteStOrd, getsEdOrd and
     * getsStOrd.
     */
    public String geteEdOrd() {
        return realmGet$eEdOrd();
    }

    public String geteStOrd() {
        return realmGet$eStOrd();
    }

    public String getsEdOrd() {
        return realmGet$sEdOrd();
    }

    public String getsStOrd() {
        return realmGet$sStOrd();
    }

    public String getEd_stop_name() {
        return realmGet$ed_stop_name();
    }

    public String getEd_rank() {
        return realmGet$ed_rank();
    }

    public String getEd_stop_id() {
        return realmGet$ed_stop_id();
    }

    public String getEdRouteId() {
        return realmGet$edRouteId();
    }

    public String getSt_stop_name() {
        return realmGet$st_stop_name();
    }

    public String getSt_rank() {
        return realmGet$st_rank();
    }

    public String getSt_stop_id() {
        return realmGet$st_stop_id();
    }

    public String getStRouteId() {
        return realmGet$stRouteId();
    }

    public String getRoute_id() {
        return realmGet$route_id();
    }

    public String getLatest_stop_ord() {
        return realmGet$latest_stop_ord();
    }

    public String getLast_stop_name() {
        return realmGet$last_stop_name();
    }

    public String getRoute_type() {
        return realmGet$route_type();
    }

    public String getRtime() {
        return realmGet$rtime();
    }

    public String getProvide_type() {
        return realmGet$provide_type();
    }

    public String getRoute_explain() {
        return realmGet$route_explain();
    }

    public String getRoute_name() {
        return realmGet$route_name();
    }

    public String getFirst_operation_explain() {
        return realmGet$first_operation_explain();
    }

    public String getLast_operation_explain() {
        return realmGet$last_operation_explain();
    }

    public String getSeq() {
        return realmGet$seq();
    }

    public String getProvide_code() {
        return realmGet$provide_code();
    }

    public String getStop_id() {
        return realmGet$stop_id();
    }

    public String getTurn_flag() {
        return realmGet$turn_flag();
    }

    public String getTurn_ord() {
        return realmGet$turn_ord();
    }

    public String getRank() {
        return realmGet$rank();
    }

    public String getVeh_id() {
        return realmGet$veh_id();
    }

    /**
     * Returns raw text for the caller to parse. It is null when the value was never set or came
     * from a parcel slot written as null.
     */
    public String getLat() {
        return realmGet$lat();
    }

    public String getLng() {
        return realmGet$lng();
    }

    public String getService_id() {
        return realmGet$service_id();
    }

    public String getOperation_status() {
        return realmGet$operation_status();
    }

    public String getStop_ord() {
        return realmGet$stop_ord();
    }

    public String getUpdate_dt() {
        return realmGet$update_dt();
    }

    public String getPlate_no() {
        return realmGet$plate_no();
    }

    public String getStop_name() {
        return realmGet$stop_name();
    }

    public String getRoute_ord() {
        return realmGet$route_ord();
    }

    public String getRoute_direction() {
        return realmGet$route_direction();
    }

    public String getTurn_useflag() {
        return realmGet$turn_useflag();
    }

    public String getSpeed() {
        return realmGet$speed();
    }

    public String getFusn_service_time() {
        return realmGet$fusn_service_time();
    }

    public String getPtrn_service_time() {
        return realmGet$ptrn_service_time();
    }

    public String getFusn_travel_time() {
        return realmGet$fusn_travel_time();
    }

    public String getPtrn_travel_time() {
        return realmGet$ptrn_travel_time();
    }

    public String getWmavg_service_time() {
        return realmGet$wmavg_service_time();
    }

    public String getWmavg_travel_time() {
        return realmGet$wmavg_travel_time();
    }

    public String getKalman_service_time() {
        return realmGet$kalman_service_time();
    }

    public String getKalman_travel_time() {
        return realmGet$kalman_travel_time();
    }

    public String getEvent_type() {
        return realmGet$event_type();
    }

    public String getStatus0() {
        return realmGet$status0();
    }

    public String getStatus1() {
        return realmGet$status1();
    }

    public String getStatus2() {
        return realmGet$status2();
    }

    public String getStatus3() {
        return realmGet$status3();
    }

    public String getLow_flag() {
        return realmGet$low_flag();
    }

    public String getEnd_time() {
        return realmGet$end_time();
    }

    public String getStart_time() {
        return realmGet$start_time();
    }

    public String getProc_param_id() {
        return realmGet$proc_param_id();
    }

    public String getProc_dt() {
        return realmGet$proc_dt();
    }

    public String getUser_id() {
        return realmGet$user_id();
    }

    /**
     * A field added to this class needs a getter and setter, a realmGet$/realmSet$ pair and a
     * matched write and read. Because the field also becomes a Realm column, Realm treats it as a
     * schema change.
     */
    public String getInput_data_type() {
        return realmGet$input_data_type();
    }

}
