/*
 * Realm-persisted record of a bus route the user searched for, with the same fields as
 * FavoriteBus. It implements neither FavoriteItem nor ServerBusAndFavBusItem, so it has no type
 * code and cannot go straight into the favorites list; its values have to be copied into a
 * FavoriteBus first. It can be built empty and filled through setters, or built in one step
 * through the full constructor.
 */
package com.bribedex.sejongbus.model.favoriteAndSearchedDB;

import io.realm.RealmObject;

public class SearchedBus extends RealmObject {
    /**
     * route_id and route_type are the only ints; the times, direction and alloc_time are plain
     * strings kept as given.
     */
    private int route_id;
    private String route_name;
    private int route_type;
    private String st_stop_name;
    private String ed_stop_name;
    private String start_time;
    private String end_time;
    private String route_direction;
    private String alloc_time;

    /**
     * Public no-argument constructor that Realm needs.
     */
    public SearchedBus() {
    }

    /**
     * The arguments follow field declaration order: route_id, route_name, route_type, start stop,
     * end stop, start time, end time, direction, alloc_time. Because the seven string parameters
     * share a type, the compiler cannot catch a swapped pair such as start_time and end_time, so
     * callers must keep this order.
     */
    public SearchedBus(int route_id, String route_name, int route_type, String st_stop_name, String ed_stop_name, String start_time, String end_time, String route_direction, String alloc_time) {
        this.route_id = route_id;
        this.route_name = route_name;
        this.route_type = route_type;
        this.st_stop_name = st_stop_name;
        this.ed_stop_name = ed_stop_name;
        this.start_time = start_time;
        this.end_time = end_time;
        this.route_direction = route_direction;
        this.alloc_time = alloc_time;
    }

    public String getAlloc_time() {
        return alloc_time;
    }

    public String getEd_stop_name() {
        return ed_stop_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getRoute_direction() {
        return route_direction;
    }

    public int getRoute_id() {
        return route_id;
    }

    public String getRoute_name() {
        return route_name;
    }

    public int getRoute_type() {
        return route_type;
    }

    public String getSt_stop_name() {
        return st_stop_name;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setAlloc_time(String alloc_time) {
        this.alloc_time = alloc_time;
    }

    public void setEd_stop_name(String ed_stop_name) {
        this.ed_stop_name = ed_stop_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setRoute_direction(String route_direction) {
        this.route_direction = route_direction;
    }

    public void setRoute_id(int route_id) {
        this.route_id = route_id;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public void setRoute_type(int route_type) {
        this.route_type = route_type;
    }

    public void setSt_stop_name(String st_stop_name) {
        this.st_stop_name = st_stop_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }
}
