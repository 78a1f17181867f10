// Stand-in for Realm Java's io.realm.internal.RealmProxyMediator: the base of the generated module
// mediators, which tell the stand-in store a module's classes and table names and copy its rows.
package io.realm.internal;

import io.realm.ImportFlag;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.exceptions.RealmException;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Declares fewer abstract methods than Realm's mediator, which also requires insert,
 * insertOrUpdate and JSON-based creation methods; only the schema, instantiation and copy hooks
 * shown here are kept.
 */
public abstract class RealmProxyMediator {
    public abstract Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap();

    public abstract ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo osSchemaInfo);

    public abstract String getSimpleClassNameImpl(Class<? extends RealmModel> clazz);

    public abstract Class<? extends RealmModel> getClazzImpl(String className);

    public abstract boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz);

    @SuppressWarnings("rawtypes")
    public abstract RealmModel newInstance(Class clazz, Object baseRealm, Row row, ColumnInfo columnInfo, List excludeFields);

    public abstract Set<Class<? extends RealmModel>> getModelClasses();

    public abstract <E extends RealmModel> E copyOrUpdate(Realm realm, E object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags);

    @SuppressWarnings("rawtypes")
    public abstract RealmModel createDetachedCopy(RealmModel realmObject, Map cache);

    public abstract boolean transformerApplied();

    public abstract <E extends RealmModel> boolean isEmbedded(Class<E> clazz);

    protected static void checkClassName(String className) {
        if (className == null || className.isEmpty()) {
            throw new IllegalArgumentException("A class name must be provided");
        }
    }

    protected static RealmException getMissingProxyClassException(Class<?> clazz) {
        return new RealmException(clazz + " is not part of the schema for this Realm.");
    }

    protected static RealmException getMissingProxyClassException(String className) {
        return new RealmException("'" + className + "' is not part of the schema for this Realm.");
    }
}
