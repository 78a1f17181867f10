/*
 * Realm-persisted bus stop kept as a user favorite, holding its coordinates, service_id, stop_id
 * and name. It appears in the mixed favorites list as the stop kind through getType.
 */
package com.bribedex.sejongbus.model.favoriteAndSearchedDB;

import com.bribedex.sejongbus.model.interfaces.FavoriteItem;

import io.realm.RealmObject;

public class FavoriteBusStop extends RealmObject implements FavoriteItem {
    /**
     * The fields are public, so they can be read or written directly as well as through the
     * accessors below.
     */
    public double lat;
    public double lng;
    public String service_id;
    public int stop_id;
    public String stop_name;

    /**
     * Realm needs this public no-argument constructor.
     */
    public FavoriteBusStop() {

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

    /**
     * 2 marks stop rows; headers use 0 and buses use 1.
     */
    @Override
    public int getType() {
        return 2;
    }
}
