// Generated-proxy code for SearchedBusStop (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed SearchedBusStop row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class SearchedBusStopRealmProxy extends SearchedBusStop implements RealmObjectProxy {
    /**
     * The schema name equals the model's simple class name.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("SearchedBusStop");

    static final class SearchedBusStopColumnInfo extends ColumnInfo {
        /**
         * Stores no column indices; schemaInfo is accepted but not read.
         */
        SearchedBusStopColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static SearchedBusStop createDetachedCopy(SearchedBusStop realmObject, Map cache) {
        // The cache passes straight through to Realm.detachedCopy along with the object.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * realm.copyRow uses only the object, cache and flags; columnInfo and update are not read.
     */
    public static SearchedBusStop copyOrUpdate(Realm realm, SearchedBusStopColumnInfo columnInfo, SearchedBusStop object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
