// Stand-in for Realm Java's io.realm.BaseRealm: configuration, the looper capabilities and the
// per-thread object context the generated mediators fill while building a proxy.
package io.realm;

import app.looper.LooperGuard;

import io.realm.internal.Capabilities;
import io.realm.internal.ColumnInfo;
import io.realm.internal.Row;

import java.io.Closeable;
import java.util.List;

public abstract class BaseRealm implements Closeable {
    public static final ThreadLocal<RealmObjectContext> objectContext = ThreadLocal.withInitial(RealmObjectContext::new);

    final RealmConfiguration configuration;
    final Capabilities capabilities = new LooperGuard();

    BaseRealm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Keeps what set receives but has no getters, unlike Realm's context, from which proxies read
     * back the realm, row and column info.
     */
    public static final class RealmObjectContext {
        private BaseRealm realm;
        private Row row;
        private ColumnInfo columnInfo;
        private List<String> excludedFields;

        public void set(BaseRealm realm, Row row, ColumnInfo columnInfo, List<String> excludedFields) {
            this.realm = realm;
            this.row = row;
            this.columnInfo = columnInfo;
            this.excludedFields = excludedFields;
        }

        public void clear() {
            realm = null;
            row = null;
            columnInfo = null;
            excludedFields = null;
        }
    }
}
