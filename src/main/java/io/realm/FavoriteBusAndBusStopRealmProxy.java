// Generated-proxy code for FavoriteBusAndBusStop (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed FavoriteBusAndBusStop row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class FavoriteBusAndBusStopRealmProxy extends FavoriteBusAndBusStop implements RealmObjectProxy {
    /**
     * The schema name is the model's simple class name, without a package prefix.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("FavoriteBusAndBusStop");

    static final class FavoriteBusAndBusStopColumnInfo extends ColumnInfo {
        /**
         * This class keeps no column indices; schemaInfo is not read.
         */
        FavoriteBusAndBusStopColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static FavoriteBusAndBusStop createDetachedCopy(FavoriteBusAndBusStop realmObject, Map cache) {
        // Copying is delegated to Realm.detachedCopy with the caller's cache.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * columnInfo and update are not used; realm.copyRow copies the object with the same cache and
     * flags.
     */
    public static FavoriteBusAndBusStop copyOrUpdate(Realm realm, FavoriteBusAndBusStopColumnInfo columnInfo, FavoriteBusAndBusStop object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
