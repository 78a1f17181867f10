package io.realm;

import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@RealmModule
class ServerMadeBusAndStopModuleMediator extends RealmProxyMediator {

    public static final Set<Class<? extends RealmModel>> REALM_MODEL_CLASSES;
    static {
        // Adding a model type here also needs a branch in every lookup below, or those lookups
        // throw for it.
        final Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(2);
        modelClasses.add(BusStopDB.class);
        modelClasses.add(BusDB.class);
        REALM_MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> originalQualifiedClass, OsSchemaInfo schemaInfo) {

        Objects.requireNonNull(originalQualifiedClass, "A class extending RealmObject must be provided");

        if (originalQualifiedClass.equals(BusStopDB.class)) {
            OsObjectSchemaInfo objectSchemaInfo = BusStopDBRealmProxy.objectSchemaInfo;
            return new BusStopDBRealmProxy.BusStopDBColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(BusDB.class)) {
            OsObjectSchemaInfo objectSchemaInfo = com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy.objectSchemaInfo;
            return new com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy.BusDBColumnInfo(schemaInfo);
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(originalQualifiedClass);
        }
    }

    @Override
    public final boolean transformerApplied() {
        return true;
    }

    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        if (clazz.equals(BusStopDB.class)) {
            return "BusStopDB";
        } else if (clazz.equals(BusDB.class)) {
            return "BusDB";
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final RealmModel createDetachedCopy(RealmModel realmObject, Map cache) {
        // The superclass lookup assumes a managed proxy; a plain model instance does not match
        // either branch and throws.
        final Class<?> clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(BusStopDB.class)) {
            return (RealmModel) clazz.cast(BusStopDBRealmProxy.createDetachedCopy((BusStopDB) realmObject, cache));
        } else if (clazz.equals(BusDB.class)) {
            return (RealmModel) clazz.cast(com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy.createDetachedCopy((BusDB) realmObject, cache));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final Set<Class<? extends RealmModel>> getModelClasses() {
        return REALM_MODEL_CLASSES;
    }

    @Override
    public final Class<? extends RealmModel> getClazzImpl(String className) {
        RealmProxyMediator.checkClassName(className);

        // These names must stay in step with the names k returns for the same classes.
        if (className.equals("BusStopDB")) {
            return BusStopDB.class;
        } else if (className.equals("BusDB")) {
            return BusDB.class;
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(className);
        }
    }

    @Override
    public final boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // Accepts subclasses too, unlike the exact matches in the other lookups.
        return BusStopDB.class.isAssignableFrom(clazz) || BusDB.class.isAssignableFrom(clazz);
    }

    @Override
    public final <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(BusStopDB.class)) {
            return false;
        } else if (clazz.equals(BusDB.class)) {
            return false;
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(2);
        map.put(BusStopDB.class, BusStopDBRealmProxy.objectSchemaInfo);
        map.put(BusDB.class, com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy.objectSchemaInfo);
        return map;
    }

    @Override
    public final <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(BusStopDB.class)) {
            // Column info is fetched from the realm's cache by model class and cast to the
            // matching proxy's ColumnInfo.
            return clazz.cast(BusStopDBRealmProxy.copyOrUpdate(realm, (BusStopDBRealmProxy.BusStopDBColumnInfo) realm.getSchema().getColumnInfo(BusStopDB.class), (BusStopDB) obj, update, cache, flags));
        } else if (clazz.equals(BusDB.class)) {
            return clazz.cast(com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy.copyOrUpdate(realm, (com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy.BusDBColumnInfo) realm.getSchema().getColumnInfo(BusDB.class), (BusDB) obj, update, cache, flags));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    public ServerMadeBusAndStopModuleMediator() {
    }

    @Override
    public final RealmModel newInstance(Class clazz ,Object baseRealm, Row row, ColumnInfo columnInfo, List excludeFields) {
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            // The per-thread context must hold realm, row and column info before a proxy is
            // constructed; finally clears it even when the class is unknown.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, excludeFields);
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

            if (clazz.equals(BusStopDB.class)) {
                return (RealmModel) clazz.cast(new BusStopDBRealmProxy());
            } else if (clazz.equals(BusDB.class)) {
                return (RealmModel) clazz.cast(new com_bribedex_sejongbus_model_forServerDB_BusDBRealmProxy());
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            objectContext.clear();
        }
    }
}
