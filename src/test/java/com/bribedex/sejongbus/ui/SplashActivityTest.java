/*
 * Drives the app under Robolectric from the launcher intent through SplashActivity to
 * MainActivity, and checks the version gate, the offline path, the search-history rewrite and the
 * double back press. setUp swaps RxJava's computation scheduler for a TestScheduler, so launch()
 * can move the splash's 300 ms delay forward in a fixed order. It also resets MainActivity's
 * static back-press time and the preferences. Tests override "lowest_version" on the shared
 * FirebaseRemoteConfig singleton, and tearDown puts the scheduler handler and the XML defaults
 * back. Most tests call launch() and then inspect the next started activity, the latest dialog,
 * the preferences or the Realm contents.
 */
package com.bribedex.sejongbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.bus.ui.BusSearchFragment;
import app.bus.ui.BusStopFragment;
import app.bus.ui.FavoriteFragment;
import app.bus.ui.MoreFragment;
import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.realm.Realm;

/** Job 1: from the launcher through the splash screen (and its version gate) to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Time on this scheduler moves only when advanceTimeBy is called, so the splash's delayed step
     * runs exactly when launch() advances it and never on its own.
     */
    private TestScheduler clock;
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The splash waits 300 ms on the computation scheduler; the test moves that clock.
        clock = new TestScheduler();
        // The handler ignores the scheduler it is given and returns the same clock every time.
        // Until tearDown clears it, any computation-scheduled work in the process runs on test
        // time, not just the splash's.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // The field is static and outlives a test in the same JVM. Zeroing it keeps a press from
        // an earlier test from landing inside the two-second window of
        // backTwiceWithinTwoSecondsClosesMain.
        MainActivity.lastBackPressTime = 0L;
        // The preferences singleton outlives a test; each test starts from its own fresh app.
        TestSupport.freshPreferences();
    }

    @After
    public void tearDown() {
        // Passing null restores RxJava's default computation scheduler for whatever runs after
        // this class.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // Tests replace the defaults with a one-entry map; reloading the app's XML defaults keeps
        // a test's lowest_version from reaching later tests.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    private SplashActivity launch() {
        return launch(true);
    }

    /**
     * The helper first checks that the manifest's launcher resolves to SplashActivity. It then
     * runs create/start/resume and drains the main looper, removes the network if asked, advances
     * the 300 ms delay and drains the looper again. After the second drain, whatever the delayed
     * step started (an activity or a dialog) is visible to the caller.
     */
    private SplashActivity launch(boolean online) {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest declares a launcher activity", launcher);
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        ShadowLooper.idleMainLooper();
        // The network is cleared only after setup and the first drain but before the clock moves.
        // The step that runs after the delay is therefore the one that sees no active network.
        if (!online) {
            ConnectivityManager cm = (ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(cm).setActiveNetworkInfo(null);
        }
        // This must be at least the splash's delay, or the step after it never runs and no
        // activity or dialog appears.
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper();
        return splash;
    }

    /**
     * Each tab uses a custom view, so the title is read from its text_tab_title child. A tab
     * without a custom view would throw here.
     */
    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.text_tab_title)).getText().toString();
    }

    @Test
    public void launcherOpensMainScreenWithFourTabs() {
        SplashActivity splash = launch();

        // getNextStartedActivity removes the intent it returns from the shadow's queue, so a
        // second call gives the following start or null.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("splash opens the main screen", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes the assertion fail when the extra is missing.
        assertTrue(next.getBooleanExtra("is_from_splash", false));
        assertTrue(splash.isFinishing());

        // MainActivity is built from the splash's own intent, so it sees the is_from_splash extra
        // just as it would on a device.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        TabLayout tabs = main.findViewById(R.id.tabs_main);
        assertEquals(4, tabs.getTabCount());
        assertEquals("홈", tabTitle(tabs, 0));
        assertEquals("정류장", tabTitle(tabs, 1));
        assertEquals("버스", tabTitle(tabs, 2));
        assertEquals("더보기", tabTitle(tabs, 3));
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager_main)).getCurrentItem());

        // Only membership is checked here; the tab order is checked through the titles above.
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) pages.add(f.getClass());
        assertTrue(pages.contains(FavoriteFragment.class));
        assertTrue(pages.contains(BusStopFragment.class));
        assertTrue(pages.contains(BusSearchFragment.class));
        assertTrue(pages.contains(MoreFragment.class));
    }

    @Test
    public void lowestVersionAboveTheAppsShowsUpdateDialogAndNoMainScreen() {
        // The cast to Object makes singletonMap produce a Map<String, Object>, the type
        // setDefaultsAsync takes.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("lowest_version", (Object) "99.0.0"));

        SplashActivity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("update dialog shown", dialog);
        assertTrue(dialog.isShowing());
        assertFalse("update dialog cannot be cancelled", shadowOf(dialog).isCancelable());
        assertNull("main screen not opened", shadowOf(splash).getNextStartedActivity());

        // Its only button goes to the store and closes the splash.
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The null on the earlier check already showed nothing was queued before the click, so
        // this intent is the first start the splash made.
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withinAnHourOfTheLastFetchTheGateStillHolds() {
        AppPreferences prefs = AppPreferences.getInstance(app);
        // commit() writes synchronously, so the fetch time is stored before launch() reads it.
        // With a fresh timestamp the dialog still appears for lowest_version "1.0.1".
        prefs.editor.putLong("KEY_FETCH_TIME_FOR_REMOTE", System.currentTimeMillis()).commit();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("lowest_version", (Object) "1.0.1"));

        SplashActivity splash = launch();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertFalse(shadowOf(dialog).isCancelable());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineSkipsTheGateAndOpensMain() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("lowest_version", (Object) "99.0.0"));

        SplashActivity splash = launch(false);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
        // Offline, the splash records no fetch, so the stored fetch time keeps the 0 default.
        assertEquals(0L, AppPreferences.getInstance(app).prefs.getLong("KEY_FETCH_TIME_FOR_REMOTE", 0L));
    }

    @Test
    public void historyUnderAnOlderDbVersionIsRewrittenAndKept() {
        AppPreferences prefs = AppPreferences.getInstance(app);
        prefs.editor.putString("key_db_ver_for_seached_db", "sejong0100.realm").commit();
        // This Realm stays open on the test thread across launch() and is closed at the end, so
        // the queries after launch read what the app wrote.
        Realm fav = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        fav.executeTransaction(r -> {
            // The first stop is one the current data knows, and the stop with id 1 is one it does
            // not; the assertions below show how each is rewritten.
            r.copyToRealm(new SearchedBusStop(293000103, "10103", "옛 이름", 0.0, 0.0));
            r.copyToRealm(new SearchedBusStop(1, "0", "없어진 정류장", 0.0, 0.0));
            r.copyToRealm(new SearchedBus(293000001, "B1(old)", 43, "a", "b", "0530", "2300", "1", "x"));
        });

        launch();

        assertEquals("sejong0258.realm", prefs.getDbVersion());
        // copyFromRealm detaches the results. The checks assume the known stop comes back first
        // and the unknown one second, with a new id and a placeholder name.
        List<SearchedBusStop> stops = fav.copyFromRealm(fav.where(SearchedBusStop.class).findAll());
        assertEquals(2, stops.size());
        assertEquals("세종터미널", stops.get(0).getStop_name());
        assertEquals(36.4818, stops.get(0).getLat(), 1e-6);
        assertEquals(-783867, stops.get(1).getStop_id());
        assertEquals("유효하지 않은 정류장", stops.get(1).getStop_name());
        List<SearchedBus> buses = fav.copyFromRealm(fav.where(SearchedBus.class).findAll());
        assertEquals(1, buses.size());
        assertEquals("B1", buses.get(0).getRoute_name());
        fav.close();
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesMain() {
        // MainActivity is built without the splash intent, since only back handling is under test.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.onBackPressed();
        assertEquals("한번 더 누르시면 앱이 종료됩니다.", ShadowToast.getTextOfLatestToast());
        // over two seconds later: only the warning again
        MainActivity.lastBackPressTime -= 2500L;
        main.onBackPressed();
        assertFalse(main.isFinishing());

        // This press comes right after the previous one, inside the window, so the activity
        // finishes.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
