/*
 * Realm-persisted bus route kept as a user favorite, holding the route's id, name, type, end
 * stops, running times, direction and alloc_time. It takes part in the mixed favorites list
 * through FavoriteItem, where getType tells its rows apart from headers and stops. It also
 * implements ServerBusAndFavBusItem, so code handling that interface can treat a favorite like a
 * route item through getModelType.
 */
package com.bribedex.sejongbus.model.favoriteAndSearchedDB;

import com.bribedex.sejongbus.model.interfaces.FavoriteItem;
import com.bribedex.sejongbus.model.interfaces.ServerBusAndFavBusItem;

import io.realm.RealmObject;

public class FavoriteBus extends RealmObject implements FavoriteItem, ServerBusAndFavBusItem {
    /**
     * Only route_id and route_type are ints; all the remaining fields are strings stored exactly
     * as set, with no parsing or checking of times or direction.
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
     * Realm needs a public no-argument constructor to create instances; fields start at 0 or null
     * until the setters fill them.
     */
    public FavoriteBus() {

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

    /**
     * The favorites list uses 0 for FavoriteHeaderItem, 1 here and 2 for FavoriteBusStop, so this
     * value must stay distinct from those.
     */
    @Override
    public int getType() {
        return 1;
    }

    /**
     * Fixed at 1 for every FavoriteBus, whatever its route_type.
     */
    @Override
    public int getModelType() {
        return 1;
    }
}
