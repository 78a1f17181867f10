package io.realm;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@RealmModule
class FavoriteBusAndStopModuleMediator extends ha.l_2 {

    public static final Set<Class<? extends o0_2>> REALM_MODEL_CLASSES;
    static {
        // Adding a model type means updating every lookup chain below as well as this set, or
        // those lookups throw for it.
        final Set<Class<? extends o0_2>> modelClasses = new HashSet<>(6);
        modelClasses.add(SearchedBusStop.class);
        modelClasses.add(SearchedBus.class);
        modelClasses.add(FavoriteBusStop.class);
        modelClasses.add(FavoriteBusAndBusStop.class);
        modelClasses.add(FavoriteBus.class);
        modelClasses.add(AlarmSetData.class);
        REALM_MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public final ha.c_2 c(Class<? extends o0_2> originalQualifiedClass, OsSchemaInfo schemaInfo) {

        // Fails fast on null before any equals call, which would otherwise throw without this
        // message.
        Objects.requireNonNull(originalQualifiedClass, "A class extending RealmObject must be provided");

        if (originalQualifiedClass.equals(SearchedBusStop.class)) {
            // Reading objectSchemaInfo here has no use of its own; the column info is built only
            // from the shared schema info.
            OsObjectSchemaInfo objectSchemaInfo = SearchedBusStopRealmProxy.objectSchemaInfo;
            return new SearchedBusStopRealmProxy.SearchedBusStopColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(SearchedBus.class)) {
            OsObjectSchemaInfo objectSchemaInfo = SearchedBusRealmProxy.objectSchemaInfo;
            return new SearchedBusRealmProxy.SearchedBusColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(FavoriteBusStop.class)) {
            OsObjectSchemaInfo objectSchemaInfo = FavoriteBusStopRealmProxy.objectSchemaInfo;
            return new FavoriteBusStopRealmProxy.FavoriteBusStopColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(FavoriteBusAndBusStop.class)) {
            OsObjectSchemaInfo objectSchemaInfo = FavoriteBusAndBusStopRealmProxy.objectSchemaInfo;
            return new FavoriteBusAndBusStopRealmProxy.FavoriteBusAndBusStopColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(FavoriteBus.class)) {
            OsObjectSchemaInfo objectSchemaInfo = FavoriteBusRealmProxy.objectSchemaInfo;
            return new FavoriteBusRealmProxy.FavoriteBusColumnInfo(schemaInfo);
        } else if (originalQualifiedClass.equals(AlarmSetData.class)) {
            OsObjectSchemaInfo objectSchemaInfo = com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.objectSchemaInfo;
            return new com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.AlarmSetDataColumnInfo(schemaInfo);
        } else {
            throw ha.l_2.g(originalQualifiedClass);
        }
    }

    @Override
    public final boolean o() {
        return true;
    }

    @Override
    public final String k(Class<? extends o0_2> clazz) {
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
            throw ha.l_2.g(clazz);
        }
    }

    @Override
    public final o0_2 d(o0_2 realmObject, Map cache) {
        // Managed objects are proxy subclasses, so the superclass is the model class; an unmanaged
        // model instance here resolves to its own superclass and falls through to the throw.
        final Class<?> clazz = realmObject.getClass().getSuperclass();
        if (clazz.equals(SearchedBusStop.class)) {
            return (o0_2) clazz.cast(SearchedBusStopRealmProxy.createDetachedCopy((SearchedBusStop) realmObject, cache));
        } else if (clazz.equals(SearchedBus.class)) {
            return (o0_2) clazz.cast(SearchedBusRealmProxy.createDetachedCopy((SearchedBus) realmObject, cache));
        } else if (clazz.equals(FavoriteBusStop.class)) {
            // FavoriteBusStop and FavoriteBus copies take an extra starting argument of 0 that the
            // other model types do not take.
            return (o0_2) clazz.cast(FavoriteBusStopRealmProxy.createDetachedCopy((FavoriteBusStop) realmObject, 0, cache));
        } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
            return (o0_2) clazz.cast(FavoriteBusAndBusStopRealmProxy.createDetachedCopy((FavoriteBusAndBusStop) realmObject, cache));
        } else if (clazz.equals(FavoriteBus.class)) {
            return (o0_2) clazz.cast(FavoriteBusRealmProxy.createDetachedCopy((FavoriteBus) realmObject, 0, cache));
        } else if (clazz .equals(AlarmSetData.class)) {
            return (o0_2) clazz.cast(com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.createDetachedCopy((AlarmSetData) realmObject, cache));
        } else {
            throw ha.l_2.g(clazz);
        }
    }

    @Override
    public final Set<Class<? extends o0_2>> i() {
        return REALM_MODEL_CLASSES;
    }

    @Override
    public final Class<? extends o0_2> e(String className) {
        ha.l_2.a(className);

        // Names must match those returned by k exactly, since the two lookups map back and forth.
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
            throw ha.l_2.h(className);
        }
    }

    @Override
    public final boolean l(Class<? extends o0_2> clazz) {
        // Uses isAssignableFrom, so subclasses such as generated proxies also count, unlike the
        // exact equals checks in the other lookups.
        return SearchedBusStop.class.isAssignableFrom(clazz) || SearchedBus.class.isAssignableFrom(clazz)
                || FavoriteBusStop.class.isAssignableFrom(clazz) || FavoriteBusAndBusStop.class.isAssignableFrom(clazz)
                || FavoriteBus.class.isAssignableFrom(clazz) || AlarmSetData.class.isAssignableFrom(clazz);
    }

    @Override
    public final <E extends o0_2> boolean m(Class<E> clazz) {
        // Every model here answers false; an unknown class throws rather than returning false.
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
            throw ha.l_2.g(clazz);
        }
    }

    @Override
    public final Map<Class<? extends o0_2>, OsObjectSchemaInfo> f() {
        // Builds a fresh mutable map on each call, sized for the six model types, while the class
        // set is shared and unmodifiable.
        Map<Class<? extends o0_2>, OsObjectSchemaInfo> map = new HashMap<>(6);
        map.put(SearchedBusStop.class, SearchedBusStopRealmProxy.objectSchemaInfo);
        map.put(SearchedBus.class, SearchedBusRealmProxy.objectSchemaInfo);
        map.put(FavoriteBusStop.class, FavoriteBusStopRealmProxy.objectSchemaInfo);
        map.put(FavoriteBusAndBusStop.class, FavoriteBusAndBusStopRealmProxy.objectSchemaInfo);
        map.put(FavoriteBus.class, FavoriteBusRealmProxy.objectSchemaInfo);
        map.put(AlarmSetData.class, com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.objectSchemaInfo);
        return map;
    }

    @Override
    public final <E extends o0_2> E b(b0_2 realm, E obj, boolean update, Map<o0_2,
            ha.k_2> cache, Set<q_2> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") final Class<E> clazz = (obj instanceof ha.k_2) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(SearchedBusStop.class)) {
            // Column info comes from the realm's schema cache by model class, so the cast must
            // name the proxy's own ColumnInfo type.
            return clazz.cast(SearchedBusStopRealmProxy.copyOrUpdate(realm, (SearchedBusStopRealmProxy.SearchedBusStopColumnInfo) realm.u.a(SearchedBusStop.class), (SearchedBusStop) obj, update, cache, flags));
        } else if (clazz.equals(SearchedBus.class)) {
            return clazz.cast(SearchedBusRealmProxy.copyOrUpdate(realm, (SearchedBusRealmProxy.SearchedBusColumnInfo) realm.u.a(SearchedBus.class), (SearchedBus) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteBusStop.class)) {
            return clazz.cast(FavoriteBusStopRealmProxy.copyOrUpdate(realm, (FavoriteBusStopRealmProxy.FavoriteBusStopColumnInfo) realm.u.a(FavoriteBusStop.class), (FavoriteBusStop) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
            return clazz.cast(FavoriteBusAndBusStopRealmProxy.copyOrUpdate(realm, (FavoriteBusAndBusStopRealmProxy.FavoriteBusAndBusStopColumnInfo) realm.u.a(FavoriteBusAndBusStop.class), (FavoriteBusAndBusStop) obj, update, cache, flags));
        } else if (clazz.equals(FavoriteBus.class)) {
            return clazz.cast(FavoriteBusRealmProxy.copyOrUpdate(realm, (FavoriteBusRealmProxy.FavoriteBusColumnInfo) realm.u.a(FavoriteBus.class), (FavoriteBus) obj, update, cache, flags));
        } else if (clazz .equals(AlarmSetData.class)) {
            return clazz.cast(com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.copyOrUpdate(realm, (com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy.AlarmSetDataColumnInfo) realm.u.a(AlarmSetData.class), (AlarmSetData) obj, update, cache, flags));
        } else {
            throw ha.l_2.g(clazz);
        }
    }

    public FavoriteBusAndStopModuleMediator() {
    }

    @Override
    public final o0_2 n(Class clazz ,Object baseRealm, ha.m_2 row, ha.c_2 columnInfo, List excludeFields) {
        // The object context is per-thread; it must be filled before the proxy constructor runs,
        // because the new proxy reads its realm, row and column info from it during construction.
        final a_2.b_2 objectContext = (a_2.b_2) a_2.t.get();
        try {
            objectContext.b((a_2) baseRealm, row, columnInfo, excludeFields);
            Objects.requireNonNull(clazz, "A class extending RealmObject must be provided");

            if (clazz.equals(SearchedBusStop.class)) {
                return (o0_2) clazz.cast(new SearchedBusStopRealmProxy());
            } else if (clazz.equals(SearchedBus.class)) {
                return (o0_2) clazz.cast(new SearchedBusRealmProxy());
            } else if (clazz.equals(FavoriteBusStop.class)) {
                return (o0_2) clazz.cast(new FavoriteBusStopRealmProxy());
            } else if (clazz.equals(FavoriteBusAndBusStop.class)) {
                return (o0_2) clazz.cast(new FavoriteBusAndBusStopRealmProxy());
            } else if (clazz.equals(FavoriteBus.class)) {
                return (o0_2) clazz.cast(new FavoriteBusRealmProxy());
            } else if (clazz.equals(AlarmSetData.class)) {
                return (o0_2) clazz.cast(new com_bribedex_sejongbus_model_alarm_AlarmSetDataRealmProxy());
            } else {
                throw ha.l_2.g(clazz);
            }
        } finally {
            // Clearing in finally keeps a failed lookup from leaving stale row state for the next
            // object built on this thread.
            objectContext.a();
        }
    }
}
