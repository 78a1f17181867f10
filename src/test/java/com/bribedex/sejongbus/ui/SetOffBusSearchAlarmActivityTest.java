/*
 * Covers choosing a route for a get-off alarm: a keyword is typed into
 * SetOffBusSearchAlarmActivity and the search button pressed, the chosen route opens
 * SetOffBusAlarmActivity, and its OffBusAlarmFragment lists the route's stops. The local server
 * runs at 08:00 for each test. The last test hosts the fragment alone in a plain FragmentActivity
 * starting from the route's last stop, and then detaches and re-attaches it to check that its
 * stops load again.
 */
package com.bribedex.sejongbus.ui;

import static com.bribedex.sejongbus.TestSupport.row;
import static com.bribedex.sejongbus.TestSupport.text;
import static com.bribedex.sejongbus.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteList;

import app.bus.ui.OffBusAlarmFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Choosing the route of a get-off alarm (job 19 a): the route search, the route's stops, and the
 * search's no-result and the last-stop ends, through the screens and the stand-in of the city's bus web API.
 */
@RunWith(RobolectricTestRunner.class)
public class SetOffBusSearchAlarmActivityTest {

    /**
     * Route 200's id; the Parcelable carries it as a string, hence the String.valueOf comparison.
     */
    private static final int ROUTE_200 = 293000004;

    @Before
    public void startServer() {
        TestSupport.startServer("08:00");
    }

    @After
    public void stopServer() {
        TestSupport.stopServer();
    }

    /**
     * Builds the screen, fills in the keyword and presses search; the reply is asynchronous, so
     * callers wait for the progress bar to be hidden.
     */
    private static SetOffBusSearchAlarmActivity search(String keyword) {
        SetOffBusSearchAlarmActivity activity = Robolectric.buildActivity(SetOffBusSearchAlarmActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_set_off_bus_alarm)).setText(keyword);
        activity.findViewById(R.id.btn_search_route_num_set_off_bus_alarm).performClick();
        return activity;
    }

    @Test
    public void search20_listsRoutes200And201_andRoute200OpensItsSevenStops() {
        SetOffBusSearchAlarmActivity activity = search("20");
        // The progress bar is hidden at the end of a search whether or not it found anything, so
        // both search tests wait on it.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);

        assertEquals(2, activity.busStopAdapter.getItemCount());
        RecyclerView routes = activity.findViewById(R.id.recycle_set_off_bus_alarm);
        View first = row(routes, 0);
        assertEquals("200", text(first, R.id.text_bus_number));
        assertEquals("반곡동", text(first, R.id.text_route_from));
        assertEquals("고운동", text(first, R.id.text_route_to));
        assertEquals("201", text(row(routes, 1), R.id.text_bus_number));
        assertEquals(View.GONE, activity.noResultText.getVisibility());
        assertEquals(View.VISIBLE, activity.resultWrapper.getVisibility());

        // A route row opens SetOffBusAlarmActivity with the route as a BusRouteList Parcelable.
        first.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetOffBusAlarmActivity.class.getName(), next.getComponent().getClassName());
        BusRouteList route = next.getParcelableExtra("BUS_ROUTE_LIST_EXTRA");
        assertEquals(String.valueOf(ROUTE_200), route.getRoute_id());

        // the route screen lists every stop; the first one, where the rider gets on, has no alarm box
        SetOffBusAlarmActivity stops = Robolectric.buildActivity(SetOffBusAlarmActivity.class, next).setup().get();
        // The stop list lives in the fragment inside the activity's container, so its adapter and
        // views are reached through the fragment manager.
        OffBusAlarmFragment fragment = (OffBusAlarmFragment) stops.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container_set_off_alarm);
        waitFor(() -> fragment.busAdapter.getItemCount() > 0);
        assertEquals(7, fragment.busAdapter.getItemCount());
        assertEquals("하차정류장을 선택해주세요.", fragment.infoText.getText().toString());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        RecyclerView list = stops.findViewById(R.id.recycler_off_bus_alarm);
        View bangok = row(list, 0);
        assertEquals("반곡동", text(bangok, R.id.text_bus_stop_name_offbus_alarm));
        assertEquals(View.GONE, bangok.findViewById(R.id.check_alarm_offbus_alarm).getVisibility());
        View lake = row(list, 2);
        assertEquals("세종호수공원", text(lake, R.id.text_bus_stop_name_offbus_alarm));
        assertEquals(View.VISIBLE, lake.findViewById(R.id.check_alarm_offbus_alarm).getVisibility());
        // Stops after the first show the travel time to them, ending in "분 소요".
        assertTrue(text(lake, R.id.text_between_time_offbus_alarm).endsWith("분 소요"));
    }

    @Test
    public void searchWithNoMatch_showsTheNoResultText() {
        // "999" matches no route, so the list stays empty and only the no-result text shows.
        SetOffBusSearchAlarmActivity activity = search("999");
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);

        assertEquals(0, activity.busStopAdapter.getItemCount());
        assertEquals(View.VISIBLE, activity.noResultText.getVisibility());
        assertTrue(activity.noResultText.isShown());
    }

    @Test
    public void fromTheRoutesLastStop_noGetOffStopCanBeChosen() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starting at 293000116, route 200's last stop, leaves one row and the info text saying no
        // get-off alarm can be set there.
        OffBusAlarmFragment fragment = OffBusAlarmFragment.newInstance(ROUTE_200, 293000116); // 고운동, last stop of 200
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.busAdapter.getItemCount() > 0);

        assertEquals(1, fragment.busAdapter.getItemCount());
        assertEquals("마지막 정류장에서는 하차알람을 설정할 수 없습니다.", fragment.infoText.getText().toString());

        // its view made again without a new onCreate (detach, attach) loads the stops again
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        waitFor(() -> fragment.busAdapter.getItemCount() > 0);
        // Still one row after reattaching, so the reload replaces the list rather than adding to
        // it.
        assertEquals(1, fragment.busAdapter.getItemCount());
    }
}
