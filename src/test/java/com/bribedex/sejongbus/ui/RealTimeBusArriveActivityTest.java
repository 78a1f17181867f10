/*
 * Drives RealTimeBusArriveActivity under Robolectric against the local SejongBusServer, which is
 * started before each test with its clock fixed at 08:00 and stopped after it. Each test goes
 * through open(), which puts the stop id, name and service id in the launch Intent and runs the
 * activity to resumed, keeping the controller so a test can pause and resume the same instance.
 * The first load is asynchronous, so tests poll the activity's own fields (adapter items,
 * isRefreshing, delayHandler, retry layout) with waitFor before reading rows, toasts, dialogs or
 * the next started Intent. Favorite tests then query the favorite Realm directly to see what the
 * checkbox wrote.
 */
package com.bribedex.sejongbus.ui;

import static com.bribedex.sejongbus.TestSupport.tap;
import static com.bribedex.sejongbus.TestSupport.text;
import static com.bribedex.sejongbus.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import app.bus.util.RealmConfigs;
import bus.RxEventBus;

import io.realm.Realm;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubserver.SejongBusServer;

/**
 * Live arrivals at a stop (job 7) and the favorite-stop checkboxes (job 8), through the activity
 * and the stand-in of the city's bus web API.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeBusArriveActivityTest {

    /**
     * Stop id used by most tests; the name and service id passed with it are the ones the header
     * must echo, and its three routes come from the server's data.
     */
    private static final int TERMINAL = 293000103; // 세종터미널: B1, B2, 1001 stop here

    /**
     * Kept from startServer so the outage test can bring the server back on the same port the
     * activity is already configured to call.
     */
    private int port;
    /**
     * Set by open() so a test can drive lifecycle calls such as pause and resume on the activity
     * it opened.
     */
    private ActivityController<RealTimeBusArriveActivity> controller;

    @Before
    public void startServer() {
        // The fixed 08:00 makes the minutes, stop counts and departure times asserted below
        // deterministic.
        port = TestSupport.startServer("08:00");
    }

    @After
    public void stopServer() {
        TestSupport.stopServer();
    }

    /**
     * Builds the launch Intent with the four extras the activity reads; the scroll flag is false
     * for every test here.
     */
    private RealTimeBusArriveActivity open(int stopId, String name, String serviceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeBusArriveActivity.class);
        intent.putExtra("BUS_STOP_ID_INTENT", stopId);
        intent.putExtra("BUS_STOP_NAME_INTENT", name);
        intent.putExtra("BUS_STOP_SERVICE_ID_INTENT_KEY", serviceId);
        intent.putExtra("BUS_STOP_SCROLL_FLAG", false);
        // setup() runs create, start and resume, so the first arrival request is already sent when
        // this returns, but its reply is not yet in.
        controller = Robolectric.buildActivity(RealTimeBusArriveActivity.class, intent).setup();
        return controller.get();
    }

    /**
     * Looks up the arrival list and lets TestSupport.row return the view at the given adapter
     * position.
     */
    private static View row(RealTimeBusArriveActivity activity, int position) {
        return TestSupport.row((RecyclerView) activity.findViewById(R.id.recycler_real_bus_arrive_list), position);
    }

    @Test
    public void terminalAt0800_listsItsThreeRoutesWithTheirArrivals_andARowOpensTheRoute() {
        RealTimeBusArriveActivity activity = open(TERMINAL, "세종터미널", "10103");
        // Both conditions are needed: items can be present before the refresh ends and the
        // progress bar is hidden.
        waitFor(() -> activity.busArriveAdapter.items.size() > 0 && !activity.isRefreshing);

        assertEquals("세종터미널", text(activity, R.id.text_title_stop_name_bus_arrive));
        assertEquals("10103", text(activity, R.id.text_service_id_bus_arrive));
        // The header joins the directions of every route at the stop and ends in " 방면", so the
        // test checks containment rather than one exact string.
        String ends = text(activity, R.id.text_end_stop_bus_arrive);
        assertTrue(ends, ends.endsWith(" 방면") && ends.contains("아름동") && ends.contains("고운동"));
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // three route rows plus the trailing row
        assertEquals(4, activity.busArriveAdapter.getItemCount());
        // Positions 0 to 2 hold B1, B2 and 1001 in that order; position 3 is the trailing row and
        // is not inspected.
        View b1 = row(activity, 0);
        View b2 = row(activity, 1);
        View r1001 = row(activity, 2);
        assertEquals("B1", text(b1, R.id.text_bus_arrive_bus_num));
        assertEquals("B2", text(b2, R.id.text_bus_arrive_bus_num));
        assertEquals("1001", text(r1001, R.id.text_bus_arrive_bus_num));
        // B2 left 세종시청 at 08:00 and is two stops (6 minutes) away
        assertEquals("약 6분", text(b2, R.id.text_arrive_time_left_bus_arrive));
        assertEquals("2 정류장 전", text(b2, R.id.text_arrive_before_num_bus_arrive));
        assertEquals("정부세종청사북측 방향", text(b2, R.id.text_bus_arrive_end_stop));
        // B1 starts here; 1001's 07:52 bus is just at this stop, so both show their next departure
        assertEquals("8시 10분 출발 예정", text(b1, R.id.text_arrive_time_left_bus_arrive));
        assertEquals("8시 04분 출발 예정", text(r1001, R.id.text_arrive_time_left_bus_arrive));

        // Row 1 is B2, so the started Intent must carry B2's route (id 293000002) as a Parcelable
        // BusDB along with this stop's id.
        b2.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RealTimeLocationActivity.class.getName(), next.getComponent().getClassName());
        BusDB route = next.getParcelableExtra("ROUTE_ID_INTENT_KEY");
        assertEquals(293000002, route.getRoute_id());
        assertEquals(TERMINAL, next.getIntExtra("STOP_ID_INTENT_KEY", 0));
    }

    @Test
    public void aStopNoRouteServes_endsTheLoadWithAnEmptyList() {
        RealTimeBusArriveActivity activity = open(293999999, "새정류장", "19999");
        // With no route at the stop the header holds only the suffix " 방면", which marks the load
        // as finished with an empty list.
        waitFor(() -> " 방면".equals(text(activity, R.id.text_end_stop_bus_arrive)));
        assertEquals(View.GONE, activity.progressBar.getVisibility());
    }

    @Test
    public void stopIdZero_showsTheNoStopToast() {
        // Stop id 0 is the no-stop case; the toast is read straight after setup, with no wait, so
        // it is shown during creation.
        open(0, null, null);
        assertEquals("정류장 정보가 선택되지 않았습니다", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDown_showsTheRetryLayout_andRetryLoadsTheStopAgain() {
        // With the server down before open, the first request fails at once with a connection
        // error.
        SejongBusServer.stop();
        RealTimeBusArriveActivity activity = open(TERMINAL, "세종터미널", "10103");
        // the request was sent (its 8-second timeout task is pending) and failed at once: the error path ended the refresh
        waitFor(() -> activity.delayHandler.hasMessages(0) && !activity.isRefreshing);
        // Nothing loaded, so the adapter reports no rows at all, not even the trailing one.
        assertEquals(0, activity.busArriveAdapter.getItemCount());

        // no answer within 8 seconds: the retry layout replaces the progress bar
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, activity.retryLayout.getVisibility());
        assertEquals(View.GONE, activity.progressBar.getVisibility());

        // the server is back: retry asks for the same stop
        SejongBusServer.start(port);
        activity.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, activity.retryLayout.getVisibility());
        assertEquals("the failed poll is cancelled: one poll runs", 1, activity.compositeDisposable.size());
        waitFor(() -> activity.busArriveAdapter.items.size() > 0 && !activity.isRefreshing);
        // The same four rows as in the first test show that retry asked again for the terminal
        // stop.
        assertEquals(4, activity.busArriveAdapter.getItemCount());
    }

    @Test
    public void pausedAndResumedTwice_anEndedAlarmRedrawsTheListOnce() {
        RealTimeBusArriveActivity activity = open(TERMINAL, "세종터미널", "10103");
        // Two pause/resume cycles before one event: exactly one onChanged means only one event-bus
        // handler is live after the second resume.
        controller.pause().resume().pause().resume();
        // A one-element array lets the anonymous observer increment a counter the test reads
        // afterwards.
        int[] redraws = {0};
        activity.busArriveAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // The event is pushed straight onto the bus subject and the count is read without idling
        // the looper, so the handler runs synchronously here.
        RxEventBus.getInstance().subject.onNext("ALARM_DESTROY_EVENT_SENT");
        assertEquals(1, redraws[0]);
    }

    @Test
    public void offline_showsTheNoConnectionDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow ConnectivityManager report no connection, so no
        // request is made.
        shadowOf(cm).setActiveNetworkInfo(null);
        RealTimeBusArriveActivity activity = open(TERMINAL, "세종터미널", "10103");
        // The dialog may be shown after setup returns, so the test waits until Robolectric has
        // recorded one.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(!activity.isRefreshing);
        assertEquals(activity.getString(R.string.no_connection_found),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Offline means no data came in, so the list has no rows at all.
        assertEquals(0, activity.busArriveAdapter.getItemCount());
    }

    @Test
    public void favoriteCheckbox_storesAndRemovesTheStop() {
        RealTimeBusArriveActivity activity = open(TERMINAL, "세종터미널", "10103");
        waitFor(() -> activity.busArriveAdapter.items.size() > 0 && !activity.isRefreshing);
        CheckBox check = activity.findViewById(R.id.check_bottom_favorite_real_time_bus);

        // The first toggle adds the stop; idling the main looper runs any work the click posted
        // before the Realm is queried.
        tap(check);
        ShadowLooper.idleMainLooper();

        // Opens the favorite Realm with the app's own configuration; the instance must be closed
        // in finally because Realm instances are reference counted per thread.
        Realm favorites = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        try {
            // Favorites are found through the nested favoriteBusStop link by its stop id.
            FavoriteBusAndBusStop row = favorites.where(FavoriteBusAndBusStop.class)
                    .equalTo("favoriteBusStop.stop_id", TERMINAL).findFirst();
            assertNotNull(row);
            assertEquals("세종터미널", row.getFavoriteBusStop().getStop_name());
            assertEquals("10103", row.getFavoriteBusStop().getService_id());
            // the memo holds the directions of the routes seen at the stop
            assertTrue(row.getMemo(), row.getMemo().contains("아름동"));
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.favorite_add),
                    ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFavorite);
            assertTrue(((CheckBox) activity.findViewById(R.id.check_upper_favorite_real_time_bus)).isChecked());

            // Holding the pressed state around performClick makes the click count as a press by
            // the user; this second toggle removes the stop.
            check.setPressed(true);
            check.performClick();
            check.setPressed(false);
            ShadowLooper.idleMainLooper();

            // Removing the favorite deletes the whole row, so the same query now finds nothing.
            assertNull(favorites.where(FavoriteBusAndBusStop.class)
                    .equalTo("favoriteBusStop.stop_id", TERMINAL).findFirst());
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.favorite_delete),
                    ShadowToast.getTextOfLatestToast());
            assertTrue(!activity.isFavorite);
        } finally {
            favorites.close();
        }
    }
}
