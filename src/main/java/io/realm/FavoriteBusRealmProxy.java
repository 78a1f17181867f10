// Generated-proxy code for FavoriteBus (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed FavoriteBus row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class FavoriteBusRealmProxy extends FavoriteBus implements RealmObjectProxy {
    /**
     * The schema is named after the model's simple class name.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("FavoriteBus");

    static final class FavoriteBusColumnInfo extends ColumnInfo {
        /**
         * Keeps no column indices; the constructor ignores schemaInfo.
         */
        FavoriteBusColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static FavoriteBus createDetachedCopy(FavoriteBus realmObject, int currentDepth, Map cache) {
        // currentDepth is not passed on, so copy depth is not limited here; only the cache goes to
        // Realm.detachedCopy.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * columnInfo and update are not read; realm.copyRow does the copy with the given cache and
     * flags.
     */
    public static FavoriteBus copyOrUpdate(Realm realm, FavoriteBusColumnInfo columnInfo, FavoriteBus object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
