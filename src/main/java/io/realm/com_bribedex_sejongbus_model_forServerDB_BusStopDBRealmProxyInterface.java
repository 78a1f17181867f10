// Generated proxy interface for BusStopDB (Realm's annotation processor output, missing here):
// the realmGet$/realmSet$ accessors the model implements.
package io.realm;

/**
 * stop_id is an int and the coordinates are doubles, unlike the String fields of the API models.
 */
public interface com_bribedex_sejongbus_model_forServerDB_BusStopDBRealmProxyInterface {
    int realmGet$stop_id();
    void realmSet$stop_id(int value);

    String realmGet$service_id();
    void realmSet$service_id(String value);

    String realmGet$stop_name();
    void realmSet$stop_name(String value);

    double realmGet$lat();
    void realmSet$lat(double value);

    double realmGet$lng();
    void realmSet$lng(double value);
}
