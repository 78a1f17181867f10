/*
 * A Realm-persisted bus stop with a name, a service id and latitude/longitude, usable as a
 * favorite item of kind TYPE_BUS_STOP. As in the bus record, the getters, setters and full
 * constructor route through realmGet$/realmSet$ so a Realm proxy can intercept them, while the
 * public fields stay reachable directly. Unlike the bus record it does not implement Parcelable,
 * so it cannot be put into an Intent or Bundle as a Parcelable.
 */
package com.bribedex.sejongbus.model.forServerDB;

import com.bribedex.sejongbus.model.interfaces.FavoriteItem;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmObject;
import io.realm.com_bribedex_sejongbus_model_forServerDB_BusStopDBRealmProxyInterface;

public class BusStopDB extends RealmObject implements FavoriteItem, com_bribedex_sejongbus_model_forServerDB_BusStopDBRealmProxyInterface {
    /**
     * The fields are public, but code that reads them directly skips the realmGet$ accessors that
     * a proxy subclass may override.
     */
    public int stop_id;
    public String service_id;
    public String stop_name;
    public double lat;
    public double lng;

    /**
     * Realm needs a no-argument constructor. A proxy instance has realm$injectObjectContext() called before any field is
     * set.
     */
    public BusStopDB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Calls realmSet$ only after injecting the proxy context, so a proxy stores the values through
     * its overridden setters; lat and lng are stored as given with no range check.
     */
    public BusStopDB(int stop_id, String service_id, String stop_name, double lat, double lng) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$stop_id(stop_id);
        realmSet$service_id(service_id);
        realmSet$stop_name(stop_name);
        realmSet$lat(lat);
        realmSet$lng(lng);
    }

    public int getStop_id() {
        return realmGet$stop_id();
    }

    public void setStop_id(int stop_id) {
        realmSet$stop_id( stop_id);
    }

    public String getService_id() {
        return realmGet$service_id();
    }

    public void setService_id(String service_id) {
        realmSet$service_id( service_id);
    }

    public String getStop_name() {
        return realmGet$stop_name();
    }

    public void setStop_name(String stop_name) {
        realmSet$stop_name( stop_name);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        realmSet$lat( lat);
    }

    public double getLng() {
        return realmGet$lng();
    }

    public void setLng(double lng) {
        realmSet$lng( lng);
    }

    /**
     * Returns TYPE_BUS_STOP (2), which a caller holding a FavoriteItem can compare against
     * TYPE_BUS (1) to pick the concrete class.
     */
    @Override
    public int getType() {
        return TYPE_BUS_STOP;
    }

    /**
     * Each accessor below just reads or writes the public field of the same name.
     */
    @Override
    public int realmGet$stop_id() {
        return stop_id;
    }

    @Override
    public void realmSet$stop_id(int stop_id) {
        this.stop_id = stop_id;
    }

    @Override
    public String realmGet$service_id() {
        return service_id;
    }

    @Override
    public void realmSet$service_id(String service_id) {
        this.service_id = service_id;
    }

    @Override
    public String realmGet$stop_name() {
        return stop_name;
    }

    @Override
    public void realmSet$stop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public double realmGet$lng() {
        return lng;
    }

    @Override
    public void realmSet$lng(double lng) {
        this.lng = lng;
    }
}
