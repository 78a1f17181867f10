/*
 * Links the six model classes of this Realm module to their proxy classes, so Realm can get column
 * info, schema info, managed instances, detached copies and names for them. Nearly every per-class
 * method runs the same six-branch chain on exact class equality and throws the missing-proxy
 * exception for any other class; hasPrimaryKeyImpl instead uses assignability and returns false.
 * getSimpleClassNameImpl and getClazzImpl convert between class objects and simple names in both
 * directions. The only shared state is the static class set and the thread-local object context
 * that newInstance fills and clears.
 */
package io.realm;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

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
class FavoriteBusAndStopModuleMediator extends RealmProxyMediator {

    /**
     * Holds the six model classes; getModelClasses hands out this same instance on every call.
     */
    public static final Set<Class<? extends RealmModel>> REALM_MODEL_CLASSES;
    static {
        // The initial capacity matches the six entries added below.
        final Set<Class<? extends RealmModel>> modelClasses = new HashSet<>(6);
        modelClasses.add(SearchedBusStop.class);
        modelClasses.add(SearchedBus.class);
        modelClasses.add(FavoriteBusStop.class);
        modelClasses.add(FavoriteBusAndBusStop.class);
        modelClasses.add(FavoriteBus.class);
        modelClasses.add(AlarmSetData.class);
        // Wrapping the set means callers cannot add or remove classes.
        REALM_MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public final ColumnInfo createColumnInfo(Class<? extends RealmModel> originalQualifiedClass, OsSchemaInfo schemaInfo) {

        // A null class fails here with a message, before any equals call on it.
        Objects.requireNonNull(originalQualifiedClass, "A class extending RealmObject must be provided");

        if (originalQualifiedClass.equals(SearchedBusStop.class)) {
            return new SearchedBusStopRealmProxy.SearchedBusStopColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(SearchedBus.class)) {
            return new SearchedBusRealmProxy.SearchedBusColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(FavoriteBusStop.class)) {
            return new FavoriteBusStopRealmProxy.FavoriteBusStopColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(FavoriteBusAndBusStop.class)) {
            return new FavoriteBusAndBusStopRealmProxy.FavoriteBusAndBusStopColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(FavoriteBus.class)) {
            return new FavoriteBusRealmProxy.FavoriteBusColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(AlarmSetData.class)) {
            return new com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.AlarmSetDataColumnInfo(schemaInfo);
        } else {
            // Any class outside the six, including a proxy subclass, ends here, because each
            // branch tests equality, not assignability.
            throw RealmProxyMediator.getMissingProxyClassException(originalQualifiedClass);
        }
    }

    @Override
    public final boolean transformerApplied() {
        // Returns a constant true for every call, with no per-class check.
        return true;
    }

    @Override
    public final String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // Each returned name must be the exact string that getClazzImpl matches, or the round trip
        // between class and name breaks.
        if (clazz.equals(SearchedBusStop.class)) {
            return "SearchedBusStop";
        } else if (clazz.equals(SearchedBus.class)) {
            return "SearchedBus";
        } else if (clazz.equals(FavoriteBusStop.class)) {
            return "FavoriteBusStop";
        } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
            return "FavoriteBusAndBusStop";
        } else if (clazz.equals(FavoriteBus.class)) {
            return "FavoriteBus";
        } else if (clazz .equals(AlarmSetData.class)) {
            return "AlarmSetData";
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final RealmModel createDetachedCopy(RealmModel realmObject, Map cache) {
        // The lookup uses the superclass, so realmObject must be a proxy instance. An unmanaged
        // model object has a superclass that matches no branch and ends in the exception.
        final Class<?> clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(SearchedBusStop.class)) {
            return (RealmModel) clazz.cast(SearchedBusStopRealmProxy.createDetachedCopy((SearchedBusStop) realmObject, cache));
        } else if (clazz.equals(SearchedBus.class)) {
            return (RealmModel) clazz.cast(SearchedBusRealmProxy.createDetachedCopy((SearchedBus) realmObject, cache));
        } else if (clazz.equals(FavoriteBusStop.class)) {
            // Only the FavoriteBusStop and FavoriteBus proxies take the extra int argument, and it
            // is passed as 0 here.
            return (RealmModel) clazz.cast(FavoriteBusStopRealmProxy.createDetachedCopy((FavoriteBusStop) realmObject, 0, cache));
        } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
            return (RealmModel) clazz.cast(FavoriteBusAndBusStopRealmProxy.createDetachedCopy((FavoriteBusAndBusStop) realmObject, cache));
        } else if (clazz.equals(FavoriteBus.class)) {
            return (RealmModel) clazz.cast(FavoriteBusRealmProxy.createDetachedCopy((FavoriteBus) realmObject, 0, cache));
        } else if (clazz .equals(AlarmSetData.class)) {
            return (RealmModel) clazz.cast(com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.createDetachedCopy((AlarmSetData) realmObject, cache));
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
        // The name is checked before the chain, so an invalid name is rejected before any
        // comparison.
        RealmProxyMediator.checkClassName(className);

        // Names must match those returned by getSimpleClassNameImpl exactly, since the two
        // lookups map back and forth.
        if (className.equals("SearchedBusStop")) {
            return SearchedBusStop.class;
        } else if (className.equals("SearchedBus")) {
            return SearchedBus.class;
        } else if (className.equals("FavoriteBusStop")) {
            return FavoriteBusStop.class;
        } else if (className.equals("FavoriteBusAndBusStop")) {
            return FavoriteBusAndBusStop.class;
        } else if (className.equals("FavoriteBus")) {
            return FavoriteBus.class;
        } else if (className.equals("AlarmSetData")) {
            return AlarmSetData.class;
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(className);
        }
    }

    @Override
    public final boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom means a subclass such as a proxy also returns true. All six model
        // classes report true; any other class returns false instead of throwing. For example,
        // FavoriteBus.class gives true, and Object.class gives false.
        return SearchedBusStop.class.isAssignableFrom(clazz) || SearchedBus.class.isAssignableFrom(clazz)
                || FavoriteBusStop.class.isAssignableFrom(clazz) || FavoriteBusAndBusStop.class.isAssignableFrom(clazz)
                || FavoriteBus.class.isAssignableFrom(clazz) || AlarmSetData.class.isAssignableFrom(clazz);
    }

    @Override
    public final <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        // None of the six classes is embedded. An unknown class throws here, unlike in
        // hasPrimaryKeyImpl.
        if (clazz.equals(SearchedBusStop.class)) {
            return false;
        } else if (clazz.equals(SearchedBus.class)) {
            return false;
        } else if (clazz.equals(FavoriteBusStop.class)) {
            return false;
        } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
            return false;
        } else if (clazz.equals(FavoriteBus.class)) {
            return false;
        } else if (clazz.equals(AlarmSetData.class)) {
            return false;
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    @Override
    public final Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Each call builds a new map, so a caller may change it without affecting later calls. The
        // values are the static schema info objects of each proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> map = new HashMap<>(6);
        map.put(SearchedBusStop.class, SearchedBusStopRealmProxy.objectSchemaInfo);
        map.put(SearchedBus.class, SearchedBusRealmProxy.objectSchemaInfo);
        map.put(FavoriteBusStop.class, FavoriteBusStopRealmProxy.objectSchemaInfo);
        map.put(FavoriteBusAndBusStop.class, FavoriteBusAndBusStopRealmProxy.objectSchemaInfo);
        map.put(FavoriteBus.class, FavoriteBusRealmProxy.objectSchemaInfo);
        map.put(AlarmSetData.class, com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.objectSchemaInfo);
        return map;
    }

    @Override
    public final <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,
            RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (obj instanceof RealmObjectProxy) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        // The equality chain works only because clazz has already been reduced to the plain model
        // class. A proxy instance would otherwise match no branch.
        if (clazz.equals(SearchedBusStop.class)) {
            // The proxy-specific column info comes from this realm's schema and is cast to the
            // proxy's own type. The update flag, cache and import flags pass through unchanged.
            return clazz.cast(SearchedBusStopRealmProxy.copyOrUpdate(realm, (SearchedBusStopRealmProxy.SearchedBusStopColumnInfo) realm.getSchema().getColumnInfo(SearchedBusStop.class), (SearchedBusStop) obj, update, cache, flags));
        } else if (clazz.equals(SearchedBus.class)) {
            return clazz.cast(SearchedBusRealmProxy.copyOrUpdate(realm, (SearchedBusRealmProxy.SearchedBusColumnInfo) realm.getSchema().getColumnInfo(SearchedBus.class), (SearchedBus) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteBusStop.class)) {
            return clazz.cast(FavoriteBusStopRealmProxy.copyOrUpdate(realm, (FavoriteBusStopRealmProxy.FavoriteBusStopColumnInfo) realm.getSchema().getColumnInfo(FavoriteBusStop.class), (FavoriteBusStop) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
            return clazz.cast(FavoriteBusAndBusStopRealmProxy.copyOrUpdate(realm, (FavoriteBusAndBusStopRealmProxy.FavoriteBusAndBusStopColumnInfo) realm.getSchema().getColumnInfo(FavoriteBusAndBusStop.class), (FavoriteBusAndBusStop) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteBus.class)) {
            return clazz.cast(FavoriteBusRealmProxy.copyOrUpdate(realm, (FavoriteBusRealmProxy.FavoriteBusColumnInfo) realm.getSchema().getColumnInfo(FavoriteBus.class), (FavoriteBus) obj, update, cache, flags));
        } else if (clazz .equals(AlarmSetData.class)) {
            // This proxy class follows a different naming pattern from the other five. Code that
            // refers to it must use the name exactly as it stands.
            return clazz.cast(com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.copyOrUpdate(realm, (com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.AlarmSetDataColumnInfo) realm.getSchema().getColumnInfo(AlarmSetData.class), (AlarmSetData) obj, update, cache, flags));
        } else {
            throw RealmProxyMediator.getMissingProxyClassException(clazz);
        }
    }

    public FavoriteBusAndStopModuleMediator() {
    }

    @Override
    public final RealmModel newInstance(Class clazz ,Object baseRealm, Row row, ColumnInfo columnInfo, List excludeFields) {
        // The context is thread-local, so concurrent calls on different threads do not share it.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is filled before any proxy is constructed. It is cleared in the finally
            // block, so each construction on this thread happens with these values in place, and
            // none carry over to the next call, even when a check below throws.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, excludeFields);
            // The null check runs after the context is set. A null clazz therefore still reaches
            // the finally block and clears the context.
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

            if (clazz.equals(SearchedBusStop.class)) {
                // The cast succeeds only because the proxy type is a subtype of the requested
                // model class.
                return (RealmModel) clazz.cast(new SearchedBusStopRealmProxy());
            } else if (clazz.equals(SearchedBus.class)) {
                return (RealmModel) clazz.cast(new SearchedBusRealmProxy());
            } else if (clazz.equals(FavoriteBusStop.class)) {
                return (RealmModel) clazz.cast(new FavoriteBusStopRealmProxy());
            } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
                return (RealmModel) clazz.cast(new FavoriteBusAndBusStopRealmProxy());
            } else if (clazz.equals(FavoriteBus.class)) {
                return (RealmModel) clazz.cast(new FavoriteBusRealmProxy());
            } else if (clazz.equals(AlarmSetData.class)) {
                return (RealmModel) clazz.cast(new com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy());
            } else {
                throw RealmProxyMediator.getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing always happens, on success and on every exception path.
            objectContext.clear();
        }
    }
}
