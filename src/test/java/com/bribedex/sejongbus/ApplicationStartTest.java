package com.bribedex.sejongbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 1, Application.onCreate: the bundled database (replaced once per new id) and the alarm channel. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationStartTest {
    /**
     * Robolectric's application object, cast to the app's own Application so onCreate can be
     * called again.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    // A start of the app: the preferences singleton is read anew, as in a new process.
    private void start() {
        // onCreate reads the stored database id through the preferences singleton. Clearing it
        // makes each start read the file anew, as a new process would.
        TestSupport.freshPreferences();
        app.onCreate();
    }

    private int count(Class<? extends io.realm.RealmModel> table) {
        Realm realm = Realm.getDefaultInstance();
        int count = realm.where(table).findAll().size();
        realm.close();
        return count;
    }

    @Test
    public void theBundledDatabaseIsReadAndReplacedOnlyWhenTheStoredIdDiffers() throws Exception {
        start();
        // The bundled database holds 6 routes and 20 stops.
        assertEquals(6, count(BusDB.class));
        assertEquals(20, count(BusStopDB.class));
        // The alarm notification channel is created by onCreate.
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotificationChannel("sejong_alarm_channel"));

        // the default Realm file as an earlier bundled database left it: one route, no stops
        File file = new File(app.getFilesDir(), "default.realm");
        // The file is overwritten while the stored id still matches. A start that kept the file
        // leaves 1 route, and one that replaced it gives 6 again.
        Files.write(file.toPath(), ("{\"BusDB\":[{\"route_id\":1,\"route_name\":\"old\",\"route_type\":13}],\"BusStopDB\":[]}")
                .getBytes(StandardCharsets.UTF_8));
        start();
        assertEquals("the stored id is this database's: the file is kept", 1, count(BusDB.class));

        SharedPreferences prefs = app.getSharedPreferences("SHARED_PREFS_FILE", Context.MODE_PRIVATE);
        // Any id other than the bundled one must make the next start copy the bundled file over
        // the old one.
        prefs.edit().putString("KEY_SERVERDB_ID", "sejong0257.realm").commit();
        start();
        assertEquals(6, count(BusDB.class));
        // After the replacement, the stored id is the bundled database's, so the start after it
        // keeps the file.
        assertEquals("sejong0258.realm", prefs.getString("KEY_SERVERDB_ID", null));
    }
}
