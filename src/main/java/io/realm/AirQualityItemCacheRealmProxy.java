// Generated-proxy code for AirQualityItemCache (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed AirQualityItemCache row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.cache.AirQualityItemCache;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class AirQualityItemCacheRealmProxy extends AirQualityItemCache implements RealmObjectProxy {
    /**
     * The object schema is named by the model's simple class name.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("AirQualityItemCache");

    /**
     * Holds no column indices; the constructor reads nothing from schemaInfo.
     */
    static final class AirQualityItemCacheColumnInfo extends ColumnInfo {
        AirQualityItemCacheColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static AirQualityItemCache createDetachedCopy(AirQualityItemCache realmObject, Map cache) {
        // The object and cache go straight to Realm.detachedCopy.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * columnInfo and update are not read; realm.copyRow gets the object with the same cache and
     * flags.
     */
    public static AirQualityItemCache copyOrUpdate(Realm realm, AirQualityItemCacheColumnInfo columnInfo, AirQualityItemCache object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
