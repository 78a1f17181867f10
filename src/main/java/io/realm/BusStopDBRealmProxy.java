// Generated-proxy code for BusStopDB (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed BusStopDB row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class BusStopDBRealmProxy extends BusStopDB implements RealmObjectProxy {
    /**
     * The schema entry uses the model's simple class name, "BusStopDB".
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("BusStopDB");

    static final class BusStopDBColumnInfo extends ColumnInfo {
        /**
         * This constructor reads nothing from schemaInfo, and the class holds no column indices.
         */
        BusStopDBColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static BusStopDB createDetachedCopy(BusStopDB realmObject, Map cache) {
        // Delegates to Realm.detachedCopy, passing the cache through unchanged.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * Only realm, object, cache and flags are used; columnInfo and update are not read.
     */
    public static BusStopDB copyOrUpdate(Realm realm, BusStopDBColumnInfo columnInfo, BusStopDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
