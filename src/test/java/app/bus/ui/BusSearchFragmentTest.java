/*
 * Robolectric tests that drive the bus tab of MainActivity through its query field, result list
 * and history list, all looked up fresh before each test. Every search goes through the shared
 * type helper, so typing, waiting and list layout happen the same way in each test. The tests
 * check that a superseded query's answer is dropped, what result rows show and which extras open a
 * route, how routes are ordered, how the keypad toggles behave, and how a search history is saved,
 * reopened and cleared.
 */
package app.bus.ui;

import static com.bribedex.sejongbus.TestSupport.layout;
import static com.bribedex.sejongbus.TestSupport.rowWithText;
import static com.bribedex.sejongbus.TestSupport.tap;
import static com.bribedex.sejongbus.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.ui.MainActivity;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import io.realm.Realm;

/** Jobs 4 and 5: the bus tab searches the bundled routes, opens one, and keeps a search history. */
@RunWith(RobolectricTestRunner.class)
public class BusSearchFragmentTest {
    private MainActivity main;
    private EditText query;
    private RecyclerView results;
    private RecyclerView history;

    @Before
    public void setUp() {
        // The views below are looked up on the activity itself, so they must already exist once
        // openMainTab returns.
        main = TestSupport.openMainTab(2);
        query = main.findViewById(R.id.edit_query_bus);
        results = main.findViewById(R.id.recycler_bus_result);
        history = main.findViewById(R.id.recycler_searched_bus);
    }

    private void type(String text) {
        // Passes both lists along with the field, so the helper can settle whichever of the two
        // the query makes visible.
        TestSupport.type(query, text, results, history);
    }

    @Test
    public void searchAndOpenRoute() {
        // a quick second keystroke: the first query's answer is not shown for the second
        query.setText("b");
        // "bx" matches no route, so a count of 0 shows that the pending answer for "b" was never
        // shown.
        type("bx");
        assertEquals(0, results.getAdapter().getItemCount());
        type("b");
        // A lowercase "b" finds "B1" and "B2", so the match ignores case and the bundled data
        // holds exactly these two routes for it.
        assertEquals(2, results.getAdapter().getItemCount());
        assertNotNull(rowWithText(results, R.id.text_bus_number, "B2"));
        View b1 = rowWithText(results, R.id.text_bus_number, "B1");
        // wide-area route (type 43) in red
        assertEquals(0xFFC52B47, ((android.widget.TextView) b1.findViewById(R.id.text_bus_number)).getCurrentTextColor());
        // The row shows the route's first and last stop names, in that order.
        assertEquals("세종터미널", text(b1, R.id.text_route_from));
        assertEquals("아름동", text(b1, R.id.text_route_to));
        b1.performClick();

        // Robolectric records the start instead of launching the screen, and this call returns the
        // recorded intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeLocationActivity.class.getName(), started.getComponent().getClassName());
        // The whole route travels as a Parcelable, not only its id, so its name and type must
        // survive the round trip.
        BusDB bus = started.getParcelableExtra("ROUTE_ID_INTENT_KEY");
        assertEquals(293000001, bus.getRoute_id());
        assertEquals("B1", bus.getRoute_name());
        assertEquals(43, bus.getRoute_type());
        // The defaults here are the opposite of, or the same as, the expected value: true proves
        // that false was really put, while 0 only shows the stop id is 0 or absent.
        assertEquals(false, started.getBooleanExtra("ROUTE_SCROLL_FLAG", true));
        assertEquals(0, started.getIntExtra("STOP_ID_INTENT_KEY", 0));
    }

    @Test
    public void kkokkoRoutesComeFirstInNameOrder() {
        // An extra route is written into the default Realm so that two routes share the 꼬꼬 prefix;
        // the instance is closed at once to release it.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(r -> r.copyToRealm(new BusDB(293000007, "꼬꼬2", 30, "조치원", "연서면", "0600", "2200", "1", "1일10회운행")));
        realm.close();
        // "2" also matches routes such as B2, so 꼬꼬2 being at index 0 shows that 꼬꼬 routes are
        // sorted ahead of the others.
        type("2");
        assertEquals("꼬꼬2", text(TestSupport.row(results, 0), R.id.text_bus_number));
        type("꼬꼬");
        // Among the 꼬꼬 routes, name order puts 꼬꼬1 before 꼬꼬2.
        assertEquals("꼬꼬1", text(TestSupport.row(results, 0), R.id.text_bus_number));
        assertEquals("꼬꼬2", text(TestSupport.row(results, 1), R.id.text_bus_number));
    }

    @Test
    public void keypadToggleAndBKey() {
        CheckBox number = main.findViewById(R.id.btn_input_type_number);
        CheckBox text = main.findViewById(R.id.btn_input_type_text);
        tap(text);
        // The mask keeps only the class bits, because the input type can also carry variation and
        // flag bits.
        assertEquals(InputType.TYPE_CLASS_TEXT, query.getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(number.isChecked());
        // The two toggles act like radio buttons: checking one clears the other.
        tap(number);
        assertEquals(InputType.TYPE_CLASS_NUMBER, query.getInputType() & InputType.TYPE_MASK_CLASS);
        assertFalse(text.isChecked());
        tap(number);
        assertTrue("a second tap keeps the number toggle on", number.isChecked());

        main.findViewById(R.id.btn_special_key_b).performClick();
        // The B key's effect is posted, so the looper has to run before the field and results are
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals("B", query.getText().toString());
        // An uppercase "B" gives the same two routes as "b".
        assertEquals(2, results.getAdapter().getItemCount());
    }

    @Test
    public void historyIsSavedShownOnEmptyQueryAndCleared() {
        type("b");
        rowWithText(results, R.id.text_bus_number, "B1").performClick();
        // The intent from opening B1 is taken out here, so the next call returns the intent from
        // the history tap.
        shadowOf(main).getNextStartedActivity();

        main.findViewById(R.id.delete_edit_text_bus).performClick();
        // An empty query swaps the result list for the history list.
        type("");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        View saved = rowWithText(history, R.id.text_bus_number, "B1");
        assertNotNull(saved);

        saved.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeLocationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(293000001, ((BusDB) started.getParcelableExtra("ROUTE_ID_INTENT_KEY")).getRoute_id());

        main.findViewById(R.id.btn_delete_history_searched_bus).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.btn_delete_history_searched_bus).getVisibility());
        // The list is laid out again so that no stale row view for B1 is left to find; rowWithText
        // returns null when no row matches.
        assertNull(rowWithText(layout(history), R.id.text_bus_number, "B1"));
    }
}
