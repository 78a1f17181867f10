// Generated-proxy code for BusDB (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed BusDB row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.forServerDB.BusDB;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy extends BusDB implements RealmObjectProxy {
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("BusDB");

    static final class BusDBColumnInfo extends ColumnInfo {
        BusDBColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static BusDB createDetachedCopy(BusDB realmObject, Map cache) {
        return Realm.detachedCopy(realmObject, cache);
    }

    public static BusDB copyOrUpdate(Realm realm, BusDBColumnInfo columnInfo, BusDB object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
