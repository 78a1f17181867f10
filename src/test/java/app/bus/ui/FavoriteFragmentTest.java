/*
 * Robolectric tests for favorites on the home tab and in the edit screen. Each test resets
 * preferences and opens the favorite Realm, which stays open so its rows can be counted directly
 * and is closed afterwards. Favorites are written straight into that Realm, a stop first and then
 * a route, so the home list starts in that order. The tests then open MainActivity, read the home
 * list by child index, and open the editor through the edit menu item to drag rows by their
 * handles or delete them through a confirm dialog. After each edit they check both the editor's
 * adapter and the home list.
 */
package app.bus.ui;

import static com.bribedex.sejongbus.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.ui.EditFavoriteActivity;
import com.bribedex.sejongbus.ui.FavoriteAddTransaction;
import com.bribedex.sejongbus.ui.MainActivity;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.bus.util.RealmConfigs;
import io.realm.Realm;

/** Jobs 6 and 15: favorites on the home tab, opening them, and editing them (reorder, delete). */
@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    private Realm fav;

    @Before
    public void setUp() {
        TestSupport.freshPreferences();
        // This favorite Realm uses its own configuration, apart from the default Realm the bus and
        // stop data come from.
        fav = Realm.getInstance(RealmConfigs.createFavoriteConfig());
    }

    @After
    public void tearDown() {
        fav.close();
    }

    /** Favorites the stop 세종터미널 and then the route B1, as the stop and route screens store them. */
    private void favoriteStopThenRoute() {
        FavoriteBusStop stop = new FavoriteBusStop();
        stop.setStop_id(293000103);
        stop.setStop_name("세종터미널");
        stop.setService_id("10103");
        stop.setLat(36.4818);
        stop.setLng(127.2781);
        // The list position is computed inside the same transaction, so it follows the rows
        // already stored; "대평동" is the direction shown as "대평동 방면" on home.
        fav.executeTransaction(r -> r.copyToRealm(new FavoriteBusAndBusStop(RealmConfigs.randomUuid(), stop, "대평동",
                RealmConfigs.nextListPosition(r), stop.getType())));

        FavoriteBus bus = new FavoriteBus();
        bus.setRoute_id(293000001);
        bus.setRoute_name("B1");
        bus.setRoute_type(43);
        bus.setSt_stop_name("세종터미널");
        bus.setEd_stop_name("아름동");
        bus.setStart_time("0530");
        bus.setEnd_time("2300");
        bus.setRoute_direction("1");
        bus.setAlloc_time("1일106회운행");
        // The route is stored through the same transaction class the app uses, so it gets its
        // position after the stop.
        fav.executeTransaction(new FavoriteAddTransaction(bus));
    }

    private static RecyclerView homeList(MainActivity main) {
        // The list is laid out before it is returned, so its rows can be read by child index.
        return layout((RecyclerView) main.findViewById(R.id.recycler_favorite));
    }

    private static String homeRowText(RecyclerView list, int i) {
        View row = list.getChildAt(i);
        TextView bus = row.findViewById(R.id.text_fav_bus_number);
        // A row that has a bus-number view is a route row; any other row is read as a stop row.
        return bus != null ? bus.getText().toString() : ((TextView) row.findViewById(R.id.text_fav_busstop)).getText().toString();
    }

    private static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup takes the activity through create, start and resume; idling the looper then lets
        // posted loading finish before the list is read.
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static EditFavoriteActivity openEditor(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_edit);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(EditFavoriteActivity.class.getName(), intent.getComponent().getClassName());
        // The editor is built with the recorded intent, so it receives exactly what MainActivity
        // passed to it.
        EditFavoriteActivity edit = Robolectric.buildActivity(EditFavoriteActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return edit;
    }

    @Test
    public void homeListsFavoritesAndOpensThem() {
        favoriteStopThenRoute();
        MainActivity main = openMain();

        RecyclerView list = homeList(main);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("세종터미널", homeRowText(list, 0));
        assertEquals("B1", homeRowText(list, 1));
        // The stop row adds "방면" to the direction stored with the favorite.
        assertEquals("대평동 방면", ((TextView) list.getChildAt(0).findViewById(R.id.text_fav_arrive_busstop)).getText().toString());
        assertEquals("아름동", ((TextView) list.getChildAt(1).findViewById(R.id.text_fav_stop_to)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.img_please_add_favorite).getVisibility());

        list.getChildAt(0).performClick();
        Intent stop = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeBusArriveActivity.class.getName(), stop.getComponent().getClassName());
        assertEquals(293000103, stop.getIntExtra("BUS_STOP_ID_INTENT", 0));
        assertEquals("세종터미널", stop.getStringExtra("BUS_STOP_NAME_INTENT"));
        assertEquals("10103", stop.getStringExtra("BUS_STOP_SERVICE_ID_INTENT_KEY"));

        list.getChildAt(1).performClick();
        Intent route = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeLocationActivity.class.getName(), route.getComponent().getClassName());
        // A route favorite opens the live-location screen with a BusDB rebuilt from the stored
        // fields, including the end stop.
        BusDB bus = route.getParcelableExtra("ROUTE_ID_INTENT_KEY");
        assertEquals(293000001, bus.getRoute_id());
        assertEquals("B1", bus.getRoute_name());
        assertEquals("아름동", bus.getEd_stop_name());
    }

    @Test
    public void noFavoriteShowsThePleaseAddImage() {
        MainActivity main = openMain();
        assertEquals(0, homeList(main).getAdapter().getItemCount());
        // With no favorites, the list is empty and the please-add image is shown; with any
        // favorite it is hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_please_add_favorite).getVisibility());
    }

    /** Drags the row at index from by its handle past the row at index to (downwards). */
    private static void drag(RecyclerView list, int from, int to, int handleId) {
        View row = list.getChildAt(from);
        View handle = row.findViewById(handleId);
        // The touch point is the handle's centre in list coordinates: the row's offset plus the
        // handle's offset within the row plus half its size.
        float x = row.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + handle.getTop() + handle.getHeight() / 2f;
        // The drag goes 1.2 times the gap between the two row tops, so it overshoots the target;
        // rows 100 px apart give dy = 120.
        float dy = (list.getChildAt(to).getTop() - row.getTop()) * 1.2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, with a layout after each, let the list move the dragged row
            // step by step.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
            layout(list);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
        // One second of looper time lets the drop animation and any posted save finish before the
        // list is read.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        layout(list);
    }

    @Test
    public void reorderInEditScreenIsKeptOnHome() {
        favoriteStopThenRoute();
        MainActivity main = openMain();
        EditFavoriteActivity edit = openEditor(main);

        RecyclerView list = edit.findViewById(R.id.recycler_edit_favorite);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // The stop is dragged by its handle below B1.
        drag(list, 0, 1, R.id.imgbtn_drag_handler_fav_stop);
        // After the drag, the adapter's first item is the route, so the move changed the backing
        // list and not only the views.
        assertEquals("B1", edit.adapter.items.get(0).getFavoriteBus().getRoute_name());

        edit.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Back press finishes the editor; the home list then shows the new order, so the order was
        // saved and home reloaded it.
        assertEquals(true, edit.isFinishing());

        RecyclerView home = homeList(main);
        assertEquals("B1", homeRowText(home, 0));
        assertEquals("세종터미널", homeRowText(home, 1));
    }

    @Test
    public void deleteInEditScreenAsksThenRemoves() {
        favoriteStopThenRoute();
        MainActivity main = openMain();
        EditFavoriteActivity edit = openEditor(main);
        RecyclerView list = edit.findViewById(R.id.recycler_edit_favorite);
        layout(list);

        // cancelling the confirm keeps the favorite
        list.getChildAt(0).findViewById(R.id.imgBtn_delete_edit_fav_stop).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the cancel, both the adapter and the Realm still hold two favorites.
        assertEquals(2, edit.adapter.items.size());
        assertEquals(2, fav.where(FavoriteBusAndBusStop.class).findAll().size());

        list.getChildAt(0).findViewById(R.id.imgBtn_delete_edit_fav_stop).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming shows a success toast and removes the stop from the editor and from home.
        assertEquals("정상적으로 삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(1, edit.adapter.items.size());

        RecyclerView home = homeList(main);
        assertEquals(1, home.getAdapter().getItemCount());
        assertEquals("B1", homeRowText(home, 0));

        // After the removal, the list is laid out again so that index 0 is the B1 row with its own
        // delete button.
        layout(list);
        list.getChildAt(0).findViewById(R.id.imgBtn_delete_edit_fav_bus_num).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, edit.adapter.items.size());
        assertEquals(0, homeList(main).getAdapter().getItemCount());
        // Deleting the last favorite empties home and brings the please-add image back.
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_please_add_favorite).getVisibility());
    }
}
