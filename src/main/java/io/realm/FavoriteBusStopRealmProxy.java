// Generated-proxy code for FavoriteBusStop (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed FavoriteBusStop row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class FavoriteBusStopRealmProxy extends FavoriteBusStop implements RealmObjectProxy {
    /**
     * The schema name matches the model's simple class name.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("FavoriteBusStop");

    static final class FavoriteBusStopColumnInfo extends ColumnInfo {
        /**
         * Nothing is read from schemaInfo, and no column indices are kept.
         */
        FavoriteBusStopColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static FavoriteBusStop createDetachedCopy(FavoriteBusStop realmObject, int currentDepth, Map cache) {
        // currentDepth is dropped, so no depth limit applies; Realm.detachedCopy gets only the
        // object and cache.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * columnInfo and update go unused; realm.copyRow receives the object, cache and flags.
     */
    public static FavoriteBusStop copyOrUpdate(Realm realm, FavoriteBusStopColumnInfo columnInfo, FavoriteBusStop object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
