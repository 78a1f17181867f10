package com.bribedex.sejongbus;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.ui.MainActivity;

import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;

import io.realm.Realm;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubserver.SejongBusServer;

/** What several tests do alike: the API stand-in, waiting for answers, lists, preferences, GPS. */
public final class TestSupport {
    /**
     * Static helpers only.
     */
    private TestSupport() {
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the API stand-in on a free port, points the app at it and sets its clock ("HH:mm", or null for now). */
    public static int startServer(String now) {
        int port = SejongBusServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
        // A null time leaves any earlier property in place; stopServer is what clears it.
        if (now != null) {
            System.setProperty("sejongbus.stub.now", now);
        }
        return port;
    }

    public static void stopServer() {
        SejongBusServer.stop();
        // Cleared so a later test in the same JVM does not reach a stopped port or a stale clock.
        System.clearProperty("api.base.url");
        System.clearProperty("sejongbus.stub.now");
    }

    /** Runs the main looper (without moving its clock) until the condition holds; the API answers on its own threads. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(condition, () -> { });
    }

    /** As waitFor, doing the step (e.g. running due scheduler work) each round. */
    public static void waitFor(BooleanSupplier condition, Runnable step) {
        // The limit is 20 s of wall-clock time, because server answers arrive on real threads and
        // not on the looper's clock.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // Fails the test instead of looping forever when the condition never holds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            step.run();
            ShadowLooper.idleMainLooper();
            try {
                // Gives the server threads real time to answer between rounds.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One last idle, so work posted together with the answer that made the condition true also
        // runs.
        ShadowLooper.idleMainLooper();
    }

    /** A fresh preferences singleton on the current test's application, as in a new process. */
    public static AppPreferences freshPreferences() {
        // Drops the cached singleton so getInstance builds one on this test's application, not on
        // one from an earlier test.
        AppPreferences.instance = null;
        return AppPreferences.getInstance(app());
    }

    /** The main screen on its tab at the position (0 home, 1 stops, 2 buses, 3 more), as a new process starts it. */
    public static MainActivity openMainTab(int position) {
        // Preferences are reset before the activity is created, because it reads them on creation.
        freshPreferences();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(position);
        // Runs the work the page change posts, so the tab's fragment is in place.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Types the text into the query and lays out the lists it changes. */
    public static void type(EditText query, String text, RecyclerView... lists) {
        query.setText(text);
        ShadowLooper.idleMainLooper();
        for (RecyclerView list : lists) layout(list);
    }

    /** Measures and lays out a view (a list shows all its rows) on a tall phone screen. */
    public static <T extends View> T layout(T view) {
        // 1080 px wide and 50000 px tall, so a RecyclerView binds every row, not only one
        // screenful. Rows beyond 50000 px stay unbound.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 50000);
        return view;
    }

    /** The laid-out row of a list at an adapter position. */
    public static View row(RecyclerView list, int position) {
        // When the position has no bound holder, findViewHolderForAdapterPosition returns null and
        // this throws a NullPointerException.
        return layout(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The shown row whose text view textId reads text, or null. */
    public static View rowWithText(RecyclerView list, int textId, String text) {
        // Only attached children are searched, so the list must already be laid out.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (text.equals(text(row, textId))) return row;
        }
        return null;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A finger tap: the button is pressed while it toggles. */
    public static void tap(CompoundButton box) {
        // Listeners that check isPressed() treat this as a user change, not a setChecked call.
        box.setPressed(true);
        box.performClick();
        box.setPressed(false);
    }

    public static BusDB bundledRoute(int routeId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            // copyFromRealm detaches the object so it stays readable after the Realm closes.
            return realm.copyFromRealm(realm.where(BusDB.class).equalTo("route_id", routeId).findFirst());
        } finally {
            realm.close();
        }
    }

    public static long storedAlarms() {
        // Alarms live in the favorite Realm, not the default one.
        Realm realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        try {
            return realm.where(AlarmSetData.class).findAll().size();
        } finally {
            realm.close();
        }
    }

    /** From now on the system reports the service as running. */
    public static void reportRunning(Class<?> service) {
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app(), service);
        // Replaces the whole running-services list with this one service.
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(info));
    }

    /** The text of the notification shown under the id, or null. */
    public static String notificationText(int id) {
        Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        // Returns null when no notification is shown. A notification without text yields "null"
        // through String.valueOf.
        return n == null ? null : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** Grants the location permission and turns the GPS on. */
    public static void enableGps() {
        // Both location permissions are granted.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLocationEnabled(true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** A GPS fix at the place, delivered to the listeners. */
    public static void gpsFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        // Provider, accuracy, time and elapsed realtime are all set, making the fix complete in
        // the sense of Location.isComplete().
        fix.setAccuracy(5f);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // Runs the listener callbacks posted to the main looper.
        ShadowLooper.idleMainLooper();
    }
}
