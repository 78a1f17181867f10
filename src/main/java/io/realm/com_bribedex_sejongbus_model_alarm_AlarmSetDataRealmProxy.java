// Generated-proxy code for AlarmSetData (Realm's annotation processor output, missing here), thin for the
// Realm stand-in: a managed AlarmSetData row keeps its values in the model's own fields, and copying
// goes through the stand-in Realm.
package io.realm;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;

import java.util.Map;
import java.util.Set;

public class com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy extends AlarmSetData implements RealmObjectProxy {
    /**
     * The schema is named "AlarmSetData", the simple class name, even though this proxy's name
     * carries the full package path.
     */
    static final OsObjectSchemaInfo objectSchemaInfo = new OsObjectSchemaInfo("AlarmSetData");

    static final class AlarmSetDataColumnInfo extends ColumnInfo {
        /**
         * No column indices are kept; schemaInfo goes unread.
         */
        AlarmSetDataColumnInfo(OsSchemaInfo schemaInfo) {
        }
    }

    @SuppressWarnings("rawtypes")
    public static AlarmSetData createDetachedCopy(AlarmSetData realmObject, Map cache) {
        // Delegates to Realm.detachedCopy with the caller's cache.
        return Realm.detachedCopy(realmObject, cache);
    }

    /**
     * columnInfo and update are not used; realm.copyRow copies the object with the given cache and
     * flags.
     */
    public static AlarmSetData copyOrUpdate(Realm realm, AlarmSetDataColumnInfo columnInfo, AlarmSetData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        return realm.copyRow(object, cache, flags);
    }
}
