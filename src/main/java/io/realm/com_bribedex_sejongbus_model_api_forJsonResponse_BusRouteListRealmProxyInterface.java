// Generated proxy interface for BusRouteList (Realm's annotation processor output, missing here):
// the realmGet$/realmSet$ accessors the model implements.
package io.realm;

/**
 * Every accessor pair here carries a String, even for values such as lat, lng, speed and the ord
 * fields, so callers parse them themselves. The name after the $ is the model's field name exactly
 * as written, so renaming a field means renaming its pair here too.
 */
public interface com_bribedex_sejongbus_model_api_forJsonResponse_BusRouteListRealmProxyInterface {
    String realmGet$alloc_time();
    void realmSet$alloc_time(String value);

    String realmGet$angle();
    void realmSet$angle(String value);

    String realmGet$change_hs_no();
    void realmSet$change_hs_no(String value);

    String realmGet$current_board_count();
    void realmSet$current_board_count(String value);

    String realmGet$current_node_ord();
    void realmSet$current_node_ord(String value);

    String realmGet$current_status();
    void realmSet$current_status(String value);

    String realmGet$ord();
    void realmSet$ord(String value);

    String realmGet$rstop();
    void realmSet$rstop(String value);

    /**
     * eEdOrd, eStOrd, sEdOrd and sStOrd are camel case, unlike most of the snake_case names here,
     * and each accessor must keep that exact case to match its field.
     */
    String realmGet$eEdOrd();
    void realmSet$eEdOrd(String value);

    String realmGet$eStOrd();
    void realmSet$eStOrd(String value);

    String realmGet$sEdOrd();
    void realmSet$sEdOrd(String value);

    String realmGet$sStOrd();
    void realmSet$sStOrd(String value);

    /**
     * The ed_ group (stop name, rank, stop id, edRouteId) mirrors the st_ group that follows field
     * for field, with edRouteId and stRouteId again in camel case.
     */
    String realmGet$ed_stop_name();
    void realmSet$ed_stop_name(String value);

    String realmGet$ed_rank();
    void realmSet$ed_rank(String value);

    String realmGet$ed_stop_id();
    void realmSet$ed_stop_id(String value);

    String realmGet$edRouteId();
    void realmSet$edRouteId(String value);

    String realmGet$st_stop_name();
    void realmSet$st_stop_name(String value);

    String realmGet$st_rank();
    void realmSet$st_rank(String value);

    String realmGet$st_stop_id();
    void realmSet$st_stop_id(String value);

    String realmGet$stRouteId();
    void realmSet$stRouteId(String value);

    /**
     * Times such as start_time, end_time, proc_dt and update_dt are plain Strings and nothing here
     * parses or checks them, so comparing two of them compares text: "9:00" sorts after "10:00".
     */
    String realmGet$end_time();
    void realmSet$end_time(String value);

    String realmGet$event_type();
    void realmSet$event_type(String value);

    String realmGet$first_operation_explain();
    void realmSet$first_operation_explain(String value);

    String realmGet$fusn_service_time();
    void realmSet$fusn_service_time(String value);

    String realmGet$fusn_travel_time();
    void realmSet$fusn_travel_time(String value);

    String realmGet$input_data_type();
    void realmSet$input_data_type(String value);

    String realmGet$kalman_service_time();
    void realmSet$kalman_service_time(String value);

    String realmGet$kalman_travel_time();
    void realmSet$kalman_travel_time(String value);

    String realmGet$last_operation_explain();
    void realmSet$last_operation_explain(String value);

    String realmGet$last_stop_name();
    void realmSet$last_stop_name(String value);

    /**
     * lat and lng are Strings here, while BusStopDB's accessors carry them as double, so moving a
     * position between the two types needs Double.parseDouble or String.valueOf.
     */
    String realmGet$lat();
    void realmSet$lat(String value);

    String realmGet$latest_stop_ord();
    void realmSet$latest_stop_ord(String value);

    String realmGet$lng();
    void realmSet$lng(String value);

    String realmGet$low_flag();
    void realmSet$low_flag(String value);

    String realmGet$operation_status();
    void realmSet$operation_status(String value);

    String realmGet$plate_no();
    void realmSet$plate_no(String value);

    String realmGet$proc_dt();
    void realmSet$proc_dt(String value);

    String realmGet$proc_param_id();
    void realmSet$proc_param_id(String value);

    String realmGet$provide_code();
    void realmSet$provide_code(String value);

    String realmGet$provide_type();
    void realmSet$provide_type(String value);

    String realmGet$ptrn_service_time();
    void realmSet$ptrn_service_time(String value);

    String realmGet$ptrn_travel_time();
    void realmSet$ptrn_travel_time(String value);

    String realmGet$rank();
    void realmSet$rank(String value);

    String realmGet$route_direction();
    void realmSet$route_direction(String value);

    String realmGet$route_explain();
    void realmSet$route_explain(String value);

    /**
     * route_id is a String here but an int in BusDB's accessors, so a route id of 12 arrives as
     * "12" and must be parsed before it can match a BusDB row.
     */
    String realmGet$route_id();
    void realmSet$route_id(String value);

    String realmGet$route_name();
    void realmSet$route_name(String value);

    String realmGet$route_ord();
    void realmSet$route_ord(String value);

    /**
     * route_type is likewise a String here and an int in BusDB.
     */
    String realmGet$route_type();
    void realmSet$route_type(String value);

    String realmGet$rtime();
    void realmSet$rtime(String value);

    String realmGet$seq();
    void realmSet$seq(String value);

    String realmGet$service_id();
    void realmSet$service_id(String value);

    String realmGet$speed();
    void realmSet$speed(String value);

    String realmGet$start_time();
    void realmSet$start_time(String value);

    /**
     * status0 to status3 are four separate String columns, not a list, and nothing here ties them
     * to current_status or operation_status.
     */
    String realmGet$status0();
    void realmSet$status0(String value);

    String realmGet$status1();
    void realmSet$status1(String value);

    String realmGet$status2();
    void realmSet$status2(String value);

    String realmGet$status3();
    void realmSet$status3(String value);

    /**
     * stop_id is a String here, while BusStopDB's accessors hold it as an int, so the same stop
     * needs Integer.parseInt on the way from this type.
     */
    String realmGet$stop_id();
    void realmSet$stop_id(String value);

    String realmGet$stop_name();
    void realmSet$stop_name(String value);

    String realmGet$stop_ord();
    void realmSet$stop_ord(String value);

    String realmGet$turn_flag();
    void realmSet$turn_flag(String value);

    String realmGet$turn_ord();
    void realmSet$turn_ord(String value);

    String realmGet$turn_useflag();
    void realmSet$turn_useflag(String value);

    String realmGet$update_dt();
    void realmSet$update_dt(String value);

    String realmGet$user_id();
    void realmSet$user_id(String value);

    String realmGet$veh_id();
    void realmSet$veh_id(String value);

    String realmGet$wmavg_service_time();
    void realmSet$wmavg_service_time(String value);

    String realmGet$wmavg_travel_time();
    void realmSet$wmavg_travel_time(String value);
}
