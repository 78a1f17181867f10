/*
 * A Realm-persisted bus route record that can also be passed between Android components as a
 * Parcelable and shown as a favorite item. Every public getter and setter goes through the
 * matching realmGet$/realmSet$ accessor rather than the field, so a Realm proxy subclass that
 * overrides those accessors reads and writes the database instead of the plain field.
 * writeToParcel and the Parcel constructor are a pair that must keep the same field order. getType
 * and getModelType return the fixed codes TYPE_BUS and 0 to callers that check item kinds through
 * the two interfaces.
 */
package com.bribedex.sejongbus.model.forServerDB;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribedex.sejongbus.model.interfaces.FavoriteItem;
import com.bribedex.sejongbus.model.interfaces.ServerBusAndFavBusItem;

import io.realm.internal.RealmObjectProxy;

import io.realm.RealmObject;
import io.realm.com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxyInterface;

public class BusDB extends RealmObject implements FavoriteItem, ServerBusAndFavBusItem, Parcelable, com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxyInterface {
    /**
     * Rebuilds each instance through the Parcel constructor; newArray only allocates an array of
     * the requested length filled with nulls.
     */
    public static final Creator<BusDB> CREATOR = new Creator<BusDB>() {
        @Override
        public BusDB createFromParcel(Parcel in) {
            return new BusDB(in);
        }

        @Override
        public BusDB[] newArray(int size) {
            return new BusDB[size];
        }
    };
    /**
     * These fields are only touched inside the realmGet$/realmSet$ methods below; on a managed
     * proxy the overridden accessors are used instead, so reading a field directly may not see the
     * stored value.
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
     * Realm needs this no-argument constructor. When the instance is a proxy subclass, realm$injectObjectContext() is called
     * before any field is touched.
     */
    public BusDB() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Values are stored through the realmSet$ setters after the context injection, so a proxy
     * instance saves them through its own overrides; assigning the fields directly would skip
     * that.
     */
    public BusDB(int route_id, String route_name, int route_type, String st_stop_name, String ed_stop_name, String start_time, String end_time, String route_direction, String alloc_time) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$route_id(route_id);
        realmSet$route_name(route_name);
        realmSet$route_type(route_type);
        realmSet$st_stop_name(st_stop_name);
        realmSet$ed_stop_name(ed_stop_name);
        realmSet$start_time(start_time);
        realmSet$end_time(end_time);
        realmSet$route_direction(route_direction);
        realmSet$alloc_time(alloc_time);
    }

    /**
     * Reads in exactly the order writeToParcel writes: int route_id, string route_name, int
     * route_type, then six strings from st_stop_name to alloc_time. Adding a field means adding it
     * at the same position in both methods, or every later value is read from the wrong slot.
     */
    public BusDB(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$route_id(in.readInt());
        realmSet$route_name(in.readString());
        realmSet$route_type(in.readInt());
        realmSet$st_stop_name(in.readString());
        realmSet$ed_stop_name(in.readString());
        realmSet$start_time(in.readString());
        realmSet$end_time(in.readString());
        realmSet$route_direction(in.readString());
        realmSet$alloc_time(in.readString());
    }

    public int getRoute_id() {
        return realmGet$route_id();
    }

    public void setRoute_id(int route_id) {
        realmSet$route_id( route_id);
    }

    public String getRoute_name() {
        return realmGet$route_name();
    }

    public void setRoute_name(String route_name) {
        realmSet$route_name( route_name);
    }

    public int getRoute_type() {
        return realmGet$route_type();
    }

    public void setRoute_type(int route_type) {
        realmSet$route_type( route_type);
    }

    public String getSt_stop_name() {
        return realmGet$st_stop_name();
    }

    public void setSt_stop_name(String st_stop_name) {
        realmSet$st_stop_name( st_stop_name);
    }

    public String getEd_stop_name() {
        return realmGet$ed_stop_name();
    }

    public void setEd_stop_name(String ed_stop_name) {
        realmSet$ed_stop_name( ed_stop_name);
    }

    public String getStart_time() {
        return realmGet$start_time();
    }

    public void setStart_time(String start_time) {
        realmSet$start_time( start_time);
    }

    public String getEnd_time() {
        return realmGet$end_time();
    }

    public void setEnd_time(String end_time) {
        realmSet$end_time( end_time);
    }

    public String getRoute_direction() {
        return realmGet$route_direction();
    }

    public void setRoute_direction(String route_direction) {
        realmSet$route_direction( route_direction);
    }

    public String getAlloc_time() {
        return realmGet$alloc_time();
    }

    public void setAlloc_time(String alloc_time) {
        realmSet$alloc_time( alloc_time);
    }


    /**
     * Returns the constant 0 for every bus record; this is separate from getType, which returns
     * TYPE_BUS (1).
     */
    @Override
    public int getModelType() {
        return 0;
    }

    @Override
    public int getType() {
        return TYPE_BUS;
    }

    /**
     * Only ints and strings are written, with no file descriptors, so no content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null strings are accepted here, since Parcel.writeString records a null that readString in
     * the Parcel constructor turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$route_id());
        dest.writeString(realmGet$route_name());
        dest.writeInt(realmGet$route_type());
        dest.writeString(realmGet$st_stop_name());
        dest.writeString(realmGet$ed_stop_name());
        dest.writeString(realmGet$start_time());
        dest.writeString(realmGet$end_time());
        dest.writeString(realmGet$route_direction());
        dest.writeString(realmGet$alloc_time());
    }

    /**
     * Plain field accessors required by the generated proxy interface; a proxy subclass overrides
     * them to reach the database, so these bodies serve unmanaged instances.
     */
    @Override
    public int realmGet$route_id() {
        return route_id;
    }

    @Override
    public void realmSet$route_id(int route_id) {
        this.route_id = route_id;
    }

    @Override
    public String realmGet$route_name() {
        return route_name;
    }

    @Override
    public void realmSet$route_name(String route_name) {
        this.route_name = route_name;
    }

    @Override
    public int realmGet$route_type() {
        return route_type;
    }

    @Override
    public void realmSet$route_type(int route_type) {
        this.route_type = route_type;
    }

    @Override
    public String realmGet$st_stop_name() {
        return st_stop_name;
    }

    @Override
    public void realmSet$st_stop_name(String st_stop_name) {
        this.st_stop_name = st_stop_name;
    }

    @Override
    public String realmGet$ed_stop_name() {
        return ed_stop_name;
    }

    @Override
    public void realmSet$ed_stop_name(String ed_stop_name) {
        this.ed_stop_name = ed_stop_name;
    }

    @Override
    public String realmGet$start_time() {
        return start_time;
    }

    @Override
    public void realmSet$start_time(String start_time) {
        this.start_time = start_time;
    }

    @Override
    public String realmGet$end_time() {
        return end_time;
    }

    @Override
    public void realmSet$end_time(String end_time) {
        this.end_time = end_time;
    }

    @Override
    public String realmGet$route_direction() {
        return route_direction;
    }

    @Override
    public void realmSet$route_direction(String route_direction) {
        this.route_direction = route_direction;
    }

    @Override
    public String realmGet$alloc_time() {
        return alloc_time;
    }

    @Override
    public void realmSet$alloc_time(String alloc_time) {
        this.alloc_time = alloc_time;
    }
}
