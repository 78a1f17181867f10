// Stand-in for Realm Java's io.realm.Realm (its native library has no JVM build): an in-memory
// store per Realm file (RealmStore), saved as JSON in the app's files folder; the generated
// mediators and proxies of the app's modules name the tables and copy the rows.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmObjectProxy;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class Realm extends BaseRealm {
    static final String DEFAULT_REALM_NAME = "default.realm";
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    final RealmStore store;
    final Thread thread = Thread.currentThread();
    private final RealmSchema schema;
    int refCount;
    boolean closed;
    // Async results and rows whose first listener gets the "loaded" call.
    final Set<Object> pendingLoad = Collections.newSetFromMap(new IdentityHashMap<>());
    private final List<Listener> listeners = new ArrayList<>();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();

    Realm(RealmStore store) {
        super(store.configuration);
        this.store = store;
        this.schema = new RealmSchema(store.mediator);
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /**
     * Only keeps the context, while Realm's init also installs a default configuration, so here
     * getDefaultInstance throws until setDefaultConfiguration is called.
     */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    static synchronized Context applicationContext() {
        return applicationContext;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return RealmStore.open(configuration);
    }

    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    @Override
    public void close() {
        RealmStore.release(this);
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        store.touch(clazz);
        return new RealmQuery<>(this, clazz);
    }

    // A throw restores the tables as they were at the start and is rethrown.
    public void executeTransaction(Transaction transaction) {
        checkOpen();
        synchronized (store) {
            store.beginWrite();
            try {
                transaction.execute(this);
            } catch (RuntimeException | Error e) {
                store.rollback();
                throw e;
            }
            store.commit();
        }
    }

    // Realm runs the body on a worker thread; the stand-in posts the body, then the callbacks, to
    // the caller's looper (inline without one), so the callbacks come after the change listeners.
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess, final Transaction.OnError onError) {
        checkOpen();
        final RealmConfiguration configuration = this.configuration;
        // With no looper the body and callbacks run inline, while Realm throws
        // IllegalStateException on such a thread when a callback is given.
        final Handler handler = Looper.myLooper() == null ? null : new Handler(Looper.myLooper());
        Runnable run = () -> {
            Throwable failure = null;
            Realm bgRealm = getInstance(configuration);
            try {
                bgRealm.executeTransaction(transaction);
            } catch (RuntimeException | Error e) {
                failure = e;
            } finally {
                bgRealm.close();
            }
            final Throwable error = failure;
            Runnable callback = () -> {
                if (error == null) {
                    if (onSuccess != null) {
                        onSuccess.onSuccess();
                    }
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    throw new RealmException("Async transaction failed", error);
                }
            };
            if (handler == null) {
                callback.run();
            } else {
                handler.post(callback);
            }
        };
        if (handler == null) {
            run.run();
        } else {
            handler.post(run);
        }
    }

    public <E extends RealmModel> E copyToRealm(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.mediator.copyOrUpdate(this, object, false, new HashMap<>(), EnumSet.noneOf(ImportFlag.class));
    }

    /**
     * A null list throws NullPointerException and null items reach the mediator unchecked, while
     * Realm returns an empty list for null and rejects null items.
     */
    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects) {
        checkOpen();
        Map<RealmModel, RealmObjectProxy> cache = new HashMap<>();
        List<E> rows = new ArrayList<>();
        for (E object : objects) {
            rows.add(store.mediator.copyOrUpdate(this, object, false, cache, EnumSet.noneOf(ImportFlag.class)));
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        checkOpen();
        // Makes no managed-object check, while Realm throws IllegalArgumentException for an
        // unmanaged or deleted object.
        return (E) store.mediator.createDetachedCopy(realmObject, new HashMap<>());
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkOpen();
        Map<Object, Object> cache = new HashMap<>();
        List<E> copies = new ArrayList<>();
        for (E row : realmObjects) {
            copies.add((E) store.mediator.createDetachedCopy(row, cache));
        }
        return copies;
    }

    // ---- rows (called by the generated proxies) ----

    static Class<?> modelClass(Object row) {
        return row instanceof RealmObjectProxy ? row.getClass().getSuperclass() : row.getClass();
    }

    // The model class's own fields (not static, not transient), up to RealmObject.
    static List<Field> modelFields(Class<?> modelClass) {
        return FIELDS.computeIfAbsent(modelClass, c -> {
            List<Field> fields = new ArrayList<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            return fields;
        });
    }

    private static void copyFields(Object from, Object to, Function<RealmModel, RealmModel> links) {
        try {
            for (Field f : modelFields(modelClass(from))) {
                Object value = f.get(from);
                f.set(to, value instanceof RealmModel ? links.apply((RealmModel) value) : value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Object> fieldValues(Object row) {
        List<Object> values = new ArrayList<>();
        for (Field f : modelFields(modelClass(row))) {
            values.add(RealmQuery.get(f, row));
        }
        return values;
    }

    // A new managed row (a proxy) of this Realm's file, not yet in a table.
    @SuppressWarnings("rawtypes")
    RealmModel newRow(Class<? extends RealmModel> clazz) {
        RealmModel row = store.mediator.newInstance(clazz, this, null, schema.getColumnInfo(clazz), Collections.emptyList());
        ((RealmObject) row).store = store;
        return row;
    }

    // Rows read from the file: managed copies, links included, added by the caller.
    @SuppressWarnings("unchecked")
    RealmModel attach(RealmModel object) {
        RealmModel row = newRow((Class<? extends RealmModel>) modelClass(object));
        copyFields(object, row, this::attach);
        return row;
    }

    // copyToRealm of one object: a row of this file is returned as is; otherwise a managed copy is
    // appended, its links copied through the mediator.
    @SuppressWarnings("unchecked")
    <E extends RealmModel> E copyRow(E object, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Class<? extends RealmModel> clazz = (Class<? extends RealmModel>) modelClass(object);
        store.touch(clazz);
        if (object instanceof RealmObjectProxy && ((RealmObject) object).store == store) {
            return object;
        }
        RealmObjectProxy cached = cache.get(object);
        if (cached != null) {
            return (E) cached;
        }
        E row = (E) newRow(clazz);
        cache.put(object, (RealmObjectProxy) row);
        copyFields(object, row, link -> store.mediator.copyOrUpdate(this, link, false, cache, flags));
        store.append(clazz, row);
        return row;
    }

    // copyFromRealm of one row: a new model object with the row's values, links detached too.
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <E extends RealmModel> E detachedCopy(E row, Map cache) {
        Object cached = cache.get(row);
        if (cached != null) {
            return (E) cached;
        }
        E copy;
        try {
            copy = (E) modelClass(row).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        cache.put(row, copy);
        copyFields(row, copy, link -> ((RealmObject) link).store.mediator.createDetachedCopy(link, cache));
        return copy;
    }

    void deleteRow(RealmObject row) {
        checkOpen();
        store.remove(row);
    }

    // ---- live results and listeners ----

    <E> RealmResults<E> track(RealmResults<E> results) {
        liveResults.add(new WeakReference<>(results));
        return results;
    }

    void addListener(Object target, RealmChangeListener<?> listener) {
        checkOpen();
        capabilities.checkCanDeliverNotification("Listeners cannot be used on current thread.");
        Listener added = new Listener(target, listener);
        listeners.add(added);
        if (pendingLoad.remove(target)) {
            added.post();
        }
    }

    void removeListeners(Object target, RealmChangeListener<?> listener) {
        listeners.removeIf(l -> l.target == target && (listener == null || l.listener == listener));
    }

    void dropListeners() {
        listeners.clear();
        liveResults.clear();
        pendingLoad.clear();
    }

    // After a commit: results of touched classes reload; a row's listener fires when the row
    // was deleted or its values changed.
    void deliver(Set<Class<?>> touched, Set<Object> deleted) {
        for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
            RealmResults<?> results = it.next().get();
            if (results == null) {
                it.remove();
            } else if (touched.contains(results.query.clazz)) {
                reload(results);
            }
        }
        for (Listener listener : new ArrayList<>(listeners)) {
            if (listener.target instanceof RealmResults
                    ? touched.contains(((RealmResults<?>) listener.target).query.clazz)
                    : listener.rowChanged(deleted)) {
                listener.post();
            }
        }
    }

    private static <E> void reload(RealmResults<E> results) {
        results.rows = results.query.rows();
    }

    private final class Listener {
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler = new Handler(Looper.myLooper());
        List<Object> snapshot;

        @SuppressWarnings("unchecked")
        Listener(Object target, RealmChangeListener<?> listener) {
            this.target = target;
            this.listener = (RealmChangeListener<Object>) listener;
            this.snapshot = target instanceof RealmResults ? null : fieldValues(target);
        }

        boolean rowChanged(Set<Object> deleted) {
            if (deleted.contains(target)) {
                return true;
            }
            List<Object> now = fieldValues(target);
            if (now.equals(snapshot)) {
                return false;
            }
            snapshot = now;
            return true;
        }

        void post() {
            handler.post(() -> {
                if (listeners.contains(this)) {
                    listener.onChange(target);
                }
            });
        }
    }
}
