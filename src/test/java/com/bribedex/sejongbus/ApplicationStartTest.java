package com.bribedex.sejongbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = (Application) RuntimeEnvironment.getApplication();
    }

    // A start of the app: the preferences singleton is read anew, as in a new process.
    private void start() {
        AppPreferences.instance = null;
        app.onCreate();
    }

    @Test
    public void freshInstall_bundledDataIsSearchable_andFavoriteStopSurvivesReopen() {
        start();

        Realm realm = Realm.getDefaultInstance();
        assertEquals(6, realm.where(BusDB.class).findAll().size());
        assertEquals(20, realm.where(BusStopDB.class).findAll().size());
        RealmResults<BusDB> found = realm.where(BusDB.class).contains("route_name", "b", Case.INSENSITIVE).sort("route_name").findAll();
        assertEquals(2, found.size());
        assertEquals("B1", found.get(0).getRoute_name());
        assertEquals("B2", found.get(1).getRoute_name());
        realm.close();

        FavoriteBusStop stop = new FavoriteBusStop();
        stop.setStop_id(293000103);
        stop.setService_id("10103");
        stop.setStop_name("세종터미널");
        Realm favorites = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        favorites.executeTransaction(r -> r.copyToRealm(stop));
        favorites.close();

        favorites = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        FavoriteBusStop kept = favorites.where(FavoriteBusStop.class).equalTo("stop_id", 293000103).findFirst();
        assertNotNull(kept);
        assertEquals("세종터미널", kept.getStop_name());
        favorites.close();
    }

    // The default Realm file as an earlier bundled database left it: one route, no stops.
    private void writeOldDatabase() throws Exception {
        File file = new File(app.getFilesDir(), "default.realm");
        Files.write(file.toPath(), ("{\"BusDB\":[{\"route_id\":1,\"route_name\":\"old\",\"route_type\":13}],\"BusStopDB\":[]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    private int routeCount() {
        Realm realm = Realm.getDefaultInstance();
        int count = realm.where(BusDB.class).findAll().size();
        realm.close();
        return count;
    }

    @Test
    public void secondStart_withStoredIdOfThisDatabase_keepsTheFile() throws Exception {
        start();
        writeOldDatabase();

        start();

        assertEquals(1, routeCount());
    }

    @Test
    public void start_withStoredIdOfAnotherDatabase_replacesTheFileAndStoresTheId() throws Exception {
        start();
        writeOldDatabase();
        app.getSharedPreferences("SHARED_PREFS_FILE", Context.MODE_PRIVATE).edit().putString("KEY_SERVERDB_ID", "sejong0257.realm").commit();

        start();

        assertEquals(6, routeCount());
        assertEquals("sejong0258.realm", app.getSharedPreferences("SHARED_PREFS_FILE", Context.MODE_PRIVATE).getString("KEY_SERVERDB_ID", null));
    }
}
