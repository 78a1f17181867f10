/*
 * Realm-persisted record of a bus stop the user searched for, with the same fields as
 * FavoriteBusStop. It does not implement FavoriteItem, so it has no type code and is kept apart
 * from the favorites list.
 */
package com.bribedex.sejongbus.model.favoriteAndSearchedDB;

import io.realm.RealmObject;

public class SearchedBusStop extends RealmObject {
    public double lat;
    public double lng;
    public String service_id;
    public int stop_id;
    public String stop_name;

    /**
     * Realm needs this public no-argument constructor.
     */
    public SearchedBusStop() {

    }

    /**
     * Argument order is stop_id, service_id, stop_name, lat, lng, which differs from the field
     * declaration order; lat and lng are both doubles, so swapping them still compiles and
     * silently stores the wrong coordinates.
     */
    public SearchedBusStop(int stop_id, String service_id, String stop_name, double lat, double lng) {
        this.stop_id = stop_id;
        this.service_id = service_id;
        this.stop_name = stop_name;
        this.lat = lat;
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getService_id() {
        return service_id;
    }

    public int getStop_id() {
        return stop_id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }

    public void setStop_id(int stop_id) {
        this.stop_id = stop_id;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }
}
