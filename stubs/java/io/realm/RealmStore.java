// Stand-in for Realm's shared state of one Realm file (RealmCache and the database file): the
// tables of rows in insertion order, the open per-thread instances, the write in progress, and
// the file itself, kept as JSON ({"Table":[rows]}) in the app's files folder.
package io.realm;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RealmStore {
    private static final Map<String, RealmStore> stores = new HashMap<>();
    private static final Gson GSON = new Gson();

    final RealmConfiguration configuration;
    final RealmProxyMediator mediator;
    private final File file;
    private Map<Class<?>, List<RealmModel>> tables = new HashMap<>();
    private final Map<Thread, Realm> instances = new HashMap<>();
    // Set while a write transaction runs.
    private Map<Class<?>, List<RealmModel>> savedTables;
    private Set<Class<?>> touched;
    private Set<Object> deleted;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
        this.mediator = configuration.getSchemaMediator();
        this.file = new File(configuration.getPath());
    }

    // One instance per thread and file, counted as RealmCache does.
    static synchronized Realm open(RealmConfiguration configuration) {
        RealmStore store = stores.get(configuration.getPath());
        boolean fresh = store == null;
        if (fresh) {
            store = new RealmStore(configuration);
            stores.put(configuration.getPath(), store);
        }
        Realm realm = store.instances.get(Thread.currentThread());
        if (realm == null) {
            realm = new Realm(store);
            store.instances.put(Thread.currentThread(), realm);
        }
        realm.refCount++;
        if (fresh) {
            try {
                store.load(realm);
            } catch (RuntimeException | IOException e) {
                stores.remove(configuration.getPath());
                throw new IllegalStateException("Could not open " + configuration.getPath(), e);
            }
        }
        return realm;
    }

    // At count 0 the instance drops its listeners; with no instance left the file state is let go.
    static synchronized void release(Realm realm) {
        if (realm.closed || --realm.refCount > 0) {
            return;
        }
        realm.closed = true;
        realm.dropListeners();
        RealmStore store = realm.store;
        store.instances.remove(realm.thread);
        if (store.instances.isEmpty()) {
            stores.remove(store.configuration.getPath());
        }
    }

    static synchronized boolean delete(RealmConfiguration configuration) {
        // The store is dropped even while instances of the file are open, whereas Realm's
        // deleteRealm throws IllegalStateException in that case.
        stores.remove(configuration.getPath());
        File file = new File(configuration.getPath());
        return !file.exists() || file.delete();
    }

    // The open instance of the current thread.
    Realm instance() {
        Realm realm;
        synchronized (RealmStore.class) {
            realm = instances.get(Thread.currentThread());
        }
        if (realm == null) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
        return realm;
    }

    synchronized List<RealmModel> rowsOf(Class<? extends RealmModel> clazz) {
        List<RealmModel> rows = tables.get(clazz);
        return rows == null ? Collections.emptyList() : new ArrayList<>(rows);
    }

    synchronized void append(Class<?> clazz, RealmModel row) {
        tables.computeIfAbsent(clazz, c -> new ArrayList<>()).add(row);
    }

    synchronized void remove(RealmObject row) {
        Class<?> clazz = Realm.modelClass(row);
        List<RealmModel> rows = tables.get(clazz);
        if (rows != null && rows.remove(row)) {
            row.valid = false;
            touch(clazz);
            if (deleted != null) {
                deleted.add(row);
            }
        }
    }

    synchronized void touch(Class<?> clazz) {
        if (touched != null) {
            touched.add(clazz);
        }
    }

    synchronized void beginWrite() {
        // touched belongs to the store that every thread's instance shares, so a write begun on a
        // second thread also throws here, whereas Realm blocks that thread until the running write
        // ends.
        if (touched != null) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        savedTables = new HashMap<>();
        for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
            savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
        }
        touched = new HashSet<>();
        deleted = Collections.newSetFromMap(new IdentityHashMap<>());
    }

    synchronized void rollback() {
        tables = savedTables;
        for (Object row : deleted) {
            ((RealmObject) row).valid = true;
        }
        endWrite();
    }

    private void endWrite() {
        savedTables = null;
        touched = null;
        deleted = null;
    }

    // Saves the file, then reloads results and posts listeners in every open instance of the file.
    synchronized void commit() {
        Set<Class<?>> changedClasses = touched;
        Set<Object> deletedRows = deleted;
        endWrite();
        if (!configuration.isReadOnly()) {
            save();
        }
        List<Realm> open;
        synchronized (RealmStore.class) {
            open = new ArrayList<>(instances.values());
        }
        for (Realm realm : open) {
            realm.deliver(changedClasses, deletedRows);
        }
    }

    // First open: copies the bundled asset when the file is missing, then reads the rows.
    private void load(Realm realm) throws IOException {
        if (!file.exists() && configuration.getAssetFilePath() != null) {
            file.getParentFile().mkdirs();
            try (InputStream in = Realm.applicationContext().getAssets().open(configuration.getAssetFilePath())) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> table : json.entrySet()) {
                Class<? extends RealmModel> clazz = mediator.getClazzImpl(table.getKey());
                for (JsonElement element : table.getValue().getAsJsonArray()) {
                    append(clazz, realm.attach(GSON.fromJson(element, clazz)));
                }
            }
        }
    }

    private void save() {
        JsonObject json = new JsonObject();
        for (Class<? extends RealmModel> clazz : mediator.getModelClasses()) {
            JsonArray rows = new JsonArray();
            for (RealmModel row : rowsOf(clazz)) {
                rows.add(GSON.toJsonTree(row));
            }
            json.add(mediator.getSimpleClassNameImpl(clazz), rows);
        }
        try (Writer writer = new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8)) {
            GSON.toJson(json, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }
}
