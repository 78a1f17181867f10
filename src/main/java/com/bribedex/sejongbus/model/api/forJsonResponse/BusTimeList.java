/*
 * One timetable row for a route: a departure time, first and last operation explanations, a
 * remark, an ordering value and per-day-type operation flags, all kept as public strings with
 * matching getters and setters.
 */
package com.bribedex.sejongbus.model.api.forJsonResponse;

/*
노선별 버스 배차 정보 리스트
 */
public class BusTimeList {

    public String departure_time;      //출발시간
    public String first_operation_explain;
    /**
     * The field keeps the spelling holidy, and its accessors use the same spelling.
     */
    public String holidy_operation_flag;
    public String last_operation_explain;
    /**
     * ord is text, so if it holds digits, sorting rows by it as text puts "10" before "9"; parse
     * it to order rows numerically.
     */
    public String ord;
    public String remark;
    public String route_id;

    //운행여부
    public String sat_operation_flag;
    /**
     * Like sat_operation_flag, the vacation and week flags are raw strings; nothing here turns
     * them into booleans, so callers decide which values mean the bus runs.
     */
    public String vacation_operation_flag;
    public String week_operation_flag;

    /**
     * The fields are public as well as exposed through accessors, so values can be changed without
     * going through the setters.
     */
    public String getDeparture_time() {
        return departure_time;
    }

    public String getFirst_operation_explain() {
        return first_operation_explain;
    }

    public String getHolidy_operation_flag() {
        return holidy_operation_flag;
    }

    public String getLast_operation_explain() {
        return last_operation_explain;
    }

    public String getOrd() {
        return ord;
    }

    public String getRemark() {
        return remark;
    }

    public String getRoute_id() {
        return route_id;
    }

    public String getSat_operation_flag() {
        return sat_operation_flag;
    }

    public String getVacation_operation_flag() {
        return vacation_operation_flag;
    }

    public String getWeek_operation_flag() {
        return week_operation_flag;
    }

    public void setDeparture_time(String departure_time) {
        this.departure_time = departure_time;
    }

    public void setFirst_operation_explain(String first_operation_explain) {
        this.first_operation_explain = first_operation_explain;
    }

    public void setHolidy_operation_flag(String holidy_operation_flag) {
        this.holidy_operation_flag = holidy_operation_flag;
    }

    public void setLast_operation_explain(String last_operation_explain) {
        this.last_operation_explain = last_operation_explain;
    }

    public void setOrd(String ord) {
        this.ord = ord;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoute_id(String route_id) {
        this.route_id = route_id;
    }

    public void setSat_operation_flag(String sat_operation_flag) {
        this.sat_operation_flag = sat_operation_flag;
    }

    public void setVacation_operation_flag(String vacation_operation_flag) {
        this.vacation_operation_flag = vacation_operation_flag;
    }

    public void setWeek_operation_flag(String week_operation_flag) {
        this.week_operation_flag = week_operation_flag;
    }
}
