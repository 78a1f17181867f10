// Generated proxy interface for BusDB (Realm's annotation processor output, missing here):
// the realmGet$/realmSet$ accessors the model implements.
package io.realm;

/**
 * These nine pairs are the same fields, in the same order, that BusRouteStarter copies from a
 * FavoriteBus into a new BusDB, so a field added here must be added to that copy as well.
 */
public interface com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxyInterface {
    /**
     * route_id and route_type are the only int pairs; the other seven are Strings.
     */
    int realmGet$route_id();
    void realmSet$route_id(int value);

    String realmGet$route_name();
    void realmSet$route_name(String value);

    int realmGet$route_type();
    void realmSet$route_type(int value);

    String realmGet$st_stop_name();
    void realmSet$st_stop_name(String value);

    String realmGet$ed_stop_name();
    void realmSet$ed_stop_name(String value);

    String realmGet$start_time();
    void realmSet$start_time(String value);

    String realmGet$end_time();
    void realmSet$end_time(String value);

    String realmGet$route_direction();
    void realmSet$route_direction(String value);

    String realmGet$alloc_time();
    void realmSet$alloc_time(String value);
}
