package com.bribedex.sejongbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import stubserver.SejongBusServer;

/**
 * Job 11: a route's timetable, opened with the extras the route screen puts.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBusInfoForArriveActivityTest {
    ActivityController<RealTimeBusInfoForArriveActivity> controller;

    @BeforeClass
    public static void startServer() {
        int port = SejongBusServer.start(0);
        System.setProperty("api.base.url", "http://127.0.0.1:" + port + "/");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    RealTimeBusInfoForArriveActivity open(String routeId, String routeName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeBusInfoForArriveActivity.class);
        // as RealTimeLocationActivity puts them: the id under the name key and the name under the id key
        intent.putExtra("route_name_intent_key", routeId);
        intent.putExtra("route_id_intent_key", routeName);
        controller = Robolectric.buildActivity(RealTimeBusInfoForArriveActivity.class, intent).setup();
        return controller.get();
    }

    static String text(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.text_bus_timetable)).getText().toString();
    }

    @Test
    public void b1TimetableListsDeparturesFrom0530To2300EveryTenMinutes() {
        RealTimeBusInfoForArriveActivity t = open("293000001", "B1");
        assertEquals("B1", ((TextView) t.findViewById(R.id.title_toolbar)).getText().toString());
        // 05:30 .. 23:00 every 10 minutes = 106 departures
        waitFor("the timetable", () -> t.adapter.getItemCount() == 106);

        RecyclerView list = t.findViewById(R.id.recycler_bus_timetable);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50000);
        assertEquals(106, list.getChildCount());
        assertEquals("05:30", text(list, 0));
        assertEquals("05:40", text(list, 1));
        assertEquals("06:30", text(list, 6));
        assertEquals("23:00", text(list, 105));
        assertEquals(View.GONE, t.noResultText.getVisibility());
        assertTrue(!t.isFinishing());
    }

    @Test
    public void unknownRouteShowsTheEmptyView() {
        RealTimeBusInfoForArriveActivity t = open("293999999", "X9");
        waitFor("the empty view", () -> t.noResultText.getVisibility() == View.VISIBLE);
        assertEquals(0, t.adapter.getItemCount());
        assertTrue(!t.isFinishing());
    }

    @Test
    public void noRouteExtraGivesTheToastAndNoRequest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeBusInfoForArriveActivity.class);
        controller = Robolectric.buildActivity(RealTimeBusInfoForArriveActivity.class, intent).setup();
        assertEquals("버스정보가 선택되지 않았습니다", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(0, controller.get().adapter.getItemCount());
    }
}
