/*
 * Opens RealTimeLocationActivity with a BusDB route extra against the local SejongBusServer, whose
 * current time each test sets through the system property sejongbus.stub.now before opening the
 * screen. Tests wait until the adapter holds the route's stop rows and its per-stop bus lists,
 * summed by busCount, then check the header, toasts, rendered rows, the refresh button, polling
 * across pause and resume, the retry layout, the favorite checkboxes and the timetable Intent. The
 * polling test swaps RxJava schedulers for a TestScheduler and the trampoline. tearDown destroys
 * the activity, resets RxJavaPlugins so those handlers do not carry into the next test, and stops
 * the server.
 */
package com.bribedex.sejongbus.ui;

import static com.bribedex.sejongbus.TestSupport.bundledRoute;
import static com.bribedex.sejongbus.TestSupport.layout;
import static com.bribedex.sejongbus.TestSupport.tap;
import static com.bribedex.sejongbus.TestSupport.text;
import static com.bribedex.sejongbus.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.bus.holder.RealtimeLocationViewHolder;
import app.bus.util.RealmConfigs;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import io.realm.Realm;
import stubserver.SejongBusServer;

/**
 * Job 9 (a route's stops with its live buses), job 10 (favorite a route) and the way to job 11
 * (the route's timetable), through the real screens and the API stand-in server. The map button
 * (job 12): AllStopsFromBusNumberActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeLocationActivityTest {
    /**
     * B1's route id, used to fetch the bundled route and to look the route up in favorites.
     */
    static final int B1 = 293000001;

    ActivityController<RealTimeLocationActivity> controller;

    @Before
    public void startServer() {
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Removes any scheduler handlers a test installed; without it later tests would poll on a
        // clock nobody advances.
        RxJavaPlugins.reset();
        TestSupport.stopServer();
    }

    RealTimeLocationActivity open(BusDB route) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeLocationActivity.class);
        intent.putExtra("ROUTE_ID_INTENT_KEY", route);
        controller = Robolectric.buildActivity(RealTimeLocationActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Adds up the buses over every stop's list; at 08:00 on B1 this gives 3 across the 8 stops.
     */
    static int busCount(RealTimeLocationActivity a) {
        int n = 0;
        for (ArrayList<BusRealLocList> buses : a.adapter.busLocationsByStop.values()) {
            n += buses.size();
        }
        return n;
    }

    @Test
    public void routeB1At0800ListsItsStopsWithTheRunningBuses() {
        // Set before open so the server already answers the first request as if it were 08:00.
        System.setProperty("sejongbus.stub.now", "08:00");
        // The header fields are asserted without waiting, so they come from the BusDB extra rather
        // than from a request.
        RealTimeLocationActivity a = open(bundledRoute(B1));

        assertEquals("B1", text(a, R.id.text_title_bus_number_real_time_loc));
        assertEquals("세종터미널 - 아름동", text(a, R.id.text_start_end_stop_real_time_loc));
        assertEquals("05:30 - 23:00", text(a, R.id.text_start_end_time_real_time_loc));
        assertEquals("세종광역", text(a, R.id.text_bus_type_real_time_loc));

        // 05:30 every 10 min, 21 min a trip: at 08:00 the runs of 07:40, 07:50 and 08:00 drive
        waitFor(() -> a.adapter != null && a.adapter.getItemCount() == 8 && busCount(a) == 3);
        assertEquals("현재 3대의 버스가 운행중입니다.", ShadowToast.getTextOfLatestToast());

        RecyclerView list = layout((RecyclerView) a.findViewById(R.id.recycler_real_time_loc));
        assertEquals(8, list.getChildCount());
        String[] names = {"세종터미널", "대평동", "세종호수공원", "국립세종도서관", "정부세종청사남측", "정부세종청사북측", "도담동", "아름동"};
        int busViews = 0;
        // Rows are matched to names by adapter position, so the check does not rely on the order
        // of the child views.
        for (int i = 0; i < list.getChildCount(); i++) {
            RealtimeLocationViewHolder vh = (RealtimeLocationViewHolder) list.getChildViewHolder(list.getChildAt(i));
            assertEquals(names[vh.getAdapterPosition()], vh.stopNameView.getText().toString());
            busViews += vh.busContainer.getChildCount();
            if (vh.getAdapterPosition() == 0) {
                // the 08:00 run stands at its first stop
                assertEquals(1, vh.busContainer.getChildCount());
                TextView plate = vh.busContainer.getChildAt(0).findViewById(R.id.text_plate_num_bus_realtime);
                // A plate is four digits, optionally followed by a second line reading 저상.
                assertTrue(plate.getText().toString().matches("\\d{4}(\n저상)?"));
            }
        }
        assertEquals(3, busViews);
        assertEquals(View.GONE, a.findViewById(R.id.progress_real_time_loc).getVisibility());
    }

    @Test
    public void noBusRunningAt0300GivesTheNoBusToast() {
        // 03:00 is before the first 05:30 departure, so the stops load but no bus is running.
        System.setProperty("sejongbus.stub.now", "03:00");
        RealTimeLocationActivity a = open(bundledRoute(B1));
        waitFor(() -> "현재 운행중인 버스가 없습니다".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(8, a.adapter.getItemCount());
        assertEquals(0, busCount(a));
    }

    @Test
    public void routeIdZeroGivesTheCodesToastAndLoadsNothing() {
        // Every field but the id matches B1, so only the id of 0 causes the toast and the empty
        // list.
        RealTimeLocationActivity a = open(new BusDB(0, "B1", 43, "세종터미널", "아름동", "0530", "2300", "1", "1일106회운행"));
        assertEquals("버스정보가 선택되지 않았습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.adapter.getItemCount());
    }

    @Test
    public void aRouteTheServerKnowsNoStopsOfClosesWithTheNoDataToast() {
        // one stop or none counts as no data: the screen says so and closes
        RealTimeLocationActivity a = open(new BusDB(293999999, "X9", 13, "세종시청", "세종시청", "0600", "2200", "1", "1일1회운행"));
        // The screen finishes itself after the toast, so the test waits on isFinishing rather than
        // on the list.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.no_data_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, a.adapter.getItemCount());
    }

    @Test
    public void refreshButtonFetchesThePositionsAgain() {
        System.setProperty("sejongbus.stub.now", "08:00");
        RealTimeLocationActivity a = open(bundledRoute(B1));
        waitFor(() -> busCount(a) == 3);

        // at 08:05 the 07:40 run has ended: two buses are left
        System.setProperty("sejongbus.stub.now", "08:05");
        View fab = a.findViewById(R.id.fab_refresh_real_time_loc);
        // Refresh is handled in the activity's onTouch, so an ACTION_DOWN event is fed to it
        // directly; at 08:05 the 07:40 run has been over since 08:01, leaving the 07:50 and 08:00
        // runs.
        long now = android.os.SystemClock.uptimeMillis();
        a.onTouch(fab, android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(() -> "현재 2대의 버스가 운행중입니다.".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> busCount(a) == 2);
        assertEquals(View.GONE, a.findViewById(R.id.progress_real_time_loc).getVisibility());
    }

    @Test
    public void aPausedScreenDoesNotPoll_andPollsAgainOnResume() {
        // The poll interval runs on the computation scheduler, now a TestScheduler that advances
        // only when the test moves it; io runs requests inline on the calling thread.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        System.setProperty("sejongbus.stub.now", "08:00");
        RealTimeLocationActivity a = open(bundledRoute(B1));
        // Each waitFor round also triggers due actions on the test clock, so the first load can
        // complete.
        waitFor(() -> busCount(a) == 3, clock::triggerActions);

        // a poll marks the screen loading as it asks
        controller.pause();
        System.setProperty("sejongbus.stub.now", "08:05");
        // Two 30-second steps with the looper idled between them cover at least one poll tick, yet
        // loading stays false while paused.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        assertFalse("no poll while paused", a.loading);

        // at 08:05 two buses are left
        controller.resume();
        // After resume one tick sends a poll, which now sees 08:05 and two buses.
        clock.advanceTimeBy(30, TimeUnit.SECONDS);
        waitFor(() -> busCount(a) == 2, clock::triggerActions);
    }

    @Test
    public void withTheApiDown_retryShowsAfter8Seconds_andLoadsTheRouteOnceTheApiIsBack() {
        System.setProperty("sejongbus.stub.now", "08:00");
        SejongBusServer.stop();
        RealTimeLocationActivity a = open(bundledRoute(B1));
        // Moving the looper on 8 seconds lets the request's timeout task run, which shows the
        // retry layout.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        View retry = a.findViewById(R.id.relative_retry_real_time_loc);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // The time property is still 08:00 from above, so three buses are expected after the
        // retry.
        TestSupport.startServer(null);
        a.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        // Retry hides the retry layout and shows the progress bar at once, before any reply
        // arrives.
        assertEquals(View.VISIBLE, a.findViewById(R.id.progress_real_time_loc).getVisibility());
        waitFor(() -> a.adapter.getItemCount() == 8 && busCount(a) == 3);
        assertEquals(View.GONE, a.findViewById(R.id.progress_real_time_loc).getVisibility());
    }

    @Test
    public void favoriteBoxStoresAndRemovesTheRoute() {
        System.setProperty("sejongbus.stub.now", "08:00");
        RealTimeLocationActivity a = open(bundledRoute(B1));
        CheckBox bottom = a.findViewById(R.id.btn_bottom_favorite_bus_num_real_loc);
        CheckBox top = a.findViewById(R.id.btn_upper_favorite_bus_num_real_loc);
        Realm favorites = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        try {
            assertNull(favorites.where(FavoriteBusAndBusStop.class).equalTo("favoriteBus.route_id", B1).findFirst());

            tap(bottom);
            ShadowLooper.idleMainLooper();
            FavoriteBusAndBusStop stored = favorites.where(FavoriteBusAndBusStop.class).equalTo("favoriteBus.route_id", B1).findFirst();
            assertNotNull(stored);
            assertEquals("B1", stored.getFavoriteBus().getRoute_name());
            // The memo stored for a route holds its end stop, 아름동 for B1.
            assertEquals("아름동", stored.getMemo());
            assertTrue(a.favorite);
            assertTrue(bottom.isChecked());
            // Both checkboxes follow the favorite state, whichever one was tapped.
            assertTrue(top.isChecked());
            assertEquals(a.getString(R.string.favorite_add), ShadowToast.getTextOfLatestToast());

            tap(bottom);
            ShadowLooper.idleMainLooper();
            assertNull(favorites.where(FavoriteBusAndBusStop.class).equalTo("favoriteBus.route_id", B1).findFirst());
            assertTrue(!a.favorite && !bottom.isChecked() && !top.isChecked());
            assertEquals(a.getString(R.string.favorite_delete), ShadowToast.getTextOfLatestToast());
        } finally {
            favorites.close();
        }
    }

    @Test
    public void timeButtonOpensTheTimetableWithTheRouteIdAndName() {
        // No wait is needed: the time button uses only the route from the extra.
        RealTimeLocationActivity a = open(bundledRoute(B1));
        a.findViewById(R.id.imgbtn_time_info_real_time_loc).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RealTimeBusInfoForArriveActivity.class.getName(), next.getComponent().getClassName());
        // the keys are swapped on both sides (jobs.md F1): the id travels under the name key
        assertEquals(String.valueOf(B1), next.getStringExtra("route_name_intent_key"));
        assertEquals("B1", next.getStringExtra("route_id_intent_key"));
    }
}
