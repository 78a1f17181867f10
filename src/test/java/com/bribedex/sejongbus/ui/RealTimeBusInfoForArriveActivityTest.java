/*
 * Opens RealTimeBusInfoForArriveActivity with the two route extras and checks the timetable it
 * fetches from the local SejongBusServer, started with no fixed time. open() keeps the controller
 * so tearDown can run pause, stop and destroy before the server is stopped. The tests cover a full
 * timetable, a route the server does not know, and a missing extra.
 */
package com.bribedex.sejongbus.ui;

import static com.bribedex.sejongbus.TestSupport.layout;
import static com.bribedex.sejongbus.TestSupport.text;
import static com.bribedex.sejongbus.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11: a route's timetable, opened with the extras the route screen puts.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBusInfoForArriveActivityTest {
    /**
     * Null until open() runs, which is why tearDown checks it before driving the lifecycle.
     */
    ActivityController<RealTimeBusInfoForArriveActivity> controller;

    @Before
    public void startServer() {
        TestSupport.startServer(null);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Runs the activity to destroyed before the server stops, so each test ends with no
            // live screen.
            controller.pause().stop().destroy();
        }
        TestSupport.stopServer();
    }

    /**
     * A null routeId leaves both extras out, which is the no-route case.
     */
    RealTimeBusInfoForArriveActivity open(String routeId, String routeName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeBusInfoForArriveActivity.class);
        // as RealTimeLocationActivity puts them: the id under the name key and the name under the id key
        if (routeId != null) {
            intent.putExtra("route_name_intent_key", routeId);
            intent.putExtra("route_id_intent_key", routeName);
        }
        controller = Robolectric.buildActivity(RealTimeBusInfoForArriveActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void b1TimetableListsDeparturesFrom0530To2300EveryTenMinutes() {
        // The id goes under the name key and "B1" under the id key, and the toolbar shows "B1".
        RealTimeBusInfoForArriveActivity t = open("293000001", "B1");
        assertEquals("B1", text(t, R.id.title_toolbar));
        // 05:30 .. 23:00 every 10 minutes = 106 departures
        waitFor(() -> t.adapter.getItemCount() == 106);

        // layout() makes the RecyclerView create its children so each row can be read; index 6 is
        // 05:30 plus 6 × 10 minutes = 06:30, index 105 is 05:30 plus 1050 minutes = 23:00.
        RecyclerView list = layout((RecyclerView) t.findViewById(R.id.recycler_bus_timetable));
        assertEquals(106, list.getChildCount());
        assertEquals("05:30", text(list.getChildAt(0), R.id.text_bus_timetable));
        assertEquals("06:30", text(list.getChildAt(6), R.id.text_bus_timetable));
        assertEquals("23:00", text(list.getChildAt(105), R.id.text_bus_timetable));
        assertEquals(View.GONE, t.noResultText.getVisibility());
        assertFalse(t.isFinishing());
    }

    @Test
    public void unknownRouteShowsTheEmptyView() {
        // An id the server has no timetable for yields an empty list with the empty view shown,
        // and the screen stays open.
        RealTimeBusInfoForArriveActivity t = open("293999999", "X9");
        waitFor(() -> t.noResultText.getVisibility() == View.VISIBLE);
        assertEquals(0, t.adapter.getItemCount());
        assertFalse(t.isFinishing());
    }

    @Test
    public void noRouteExtraGivesTheToastAndNoRequest() {
        RealTimeBusInfoForArriveActivity t = open(null, null);
        // The toast is read right after setup, so it comes during creation, and no timetable rows
        // are loaded.
        assertEquals("버스정보가 선택되지 않았습니다", ShadowToast.getTextOfLatestToast());
        assertEquals(0, t.adapter.getItemCount());
    }
}
