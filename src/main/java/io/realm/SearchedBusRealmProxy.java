// Generated-proxy code for SearchedBus (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed SearchedBus row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class SearchedBusRealmProxy extends SearchedBus implements RealmObjectProxy {
    /**
     * The schema is keyed by the model's simple class name.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("SearchedBus");

    static final class SearchedBusColumnInfo extends ColumnInfo {
        /**
         * The constructor takes schemaInfo but reads nothing, and no column indices are stored.
         */
        SearchedBusColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static SearchedBus createDetachedCopy(SearchedBus realmObject, Map cache) {
        // Hands the object and cache to Realm.detachedCopy unchanged.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * columnInfo and update are not read; the copy is made by realm.copyRow with the same cache
     * and flags.
     */
    public static SearchedBus copyOrUpdate(Realm realm, SearchedBusColumnInfo columnInfo, SearchedBus object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
