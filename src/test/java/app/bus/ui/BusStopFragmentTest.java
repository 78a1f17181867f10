/*
 * Robolectric tests that drive the stops tab of MainActivity through its query field, result list
 * and history list, looked up before each test. Searches go through the shared type helper. The
 * tests check that a superseded query's answer is dropped, that stops are found by service id and
 * by name, which extras open a stop, how history is shown on an empty query, reopened and cleared,
 * and that history keeps only the newest entries.
 */
package app.bus.ui;

import static com.bribedex.sejongbus.TestSupport.rowWithText;
import static com.bribedex.sejongbus.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.ui.MainActivity;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 2 and 3: the stops tab searches the bundled stops, opens one, and keeps a search history. */
@RunWith(RobolectricTestRunner.class)
public class BusStopFragmentTest {
    private MainActivity main;
    private EditText query;
    private RecyclerView results;
    private RecyclerView history;

    @Before
    public void setUp() {
        // Index 1 opens the stops tab; the bus tests use 2 for the bus tab.
        main = TestSupport.openMainTab(1);
        query = main.findViewById(R.id.edit_query_busstop);
        results = main.findViewById(R.id.recycler_busstop_result);
        history = main.findViewById(R.id.recycler_searched_busstop);
    }

    private void type(String text) {
        TestSupport.type(query, text, results, history);
    }

    @Test
    public void searchAndOpenStop() {
        // a quick second keystroke: the first query's answer is not shown for the second
        query.setText("세종");
        // "세종x" matches no stop, so an empty list shows that the answer for "세종" was dropped.
        type("세종x");
        assertEquals(0, results.getAdapter().getItemCount());
        // a stop is found by its service id as well as by its name
        type("1011");
        // With the bundled data, "1011" matches 10 stops and "세종" matches 9.
        assertEquals(10, results.getAdapter().getItemCount());
        type("세종");
        assertEquals(9, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        // While a query is set, results are shown and history is hidden; the history test checks
        // the reverse.
        assertEquals(View.GONE, history.getVisibility());

        View row = rowWithText(results, R.id.text_busstop, "세종터미널");
        assertNotNull(row);
        row.performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeBusArriveActivity.class.getName(), started.getComponent().getClassName());
        // Each extra is checked against a default it cannot equal, except the route id, where 0 is
        // both the default and the expected value.
        assertEquals(293000103, started.getIntExtra("BUS_STOP_ID_INTENT", 0));
        assertEquals("세종터미널", started.getStringExtra("BUS_STOP_NAME_INTENT"));
        assertEquals("10103", started.getStringExtra("BUS_STOP_SERVICE_ID_INTENT_KEY"));
        assertEquals(false, started.getBooleanExtra("BUS_STOP_SCROLL_FLAG", true));
        assertEquals(0, started.getIntExtra("BUS_STOP_ROUTE_ID", 0));
    }

    @Test
    public void historyIsSavedShownOnEmptyQueryAndCleared() {
        type("세종");
        rowWithText(results, R.id.text_busstop, "세종터미널").performClick();
        // The intent from the first open is discarded, so the next intent read comes from the
        // history tap.
        shadowOf(main).getNextStartedActivity();

        main.findViewById(R.id.delete_edit_text_busstop).performClick();
        type("");
        assertEquals("", query.getText().toString());
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        View saved = rowWithText(history, R.id.text_busstop, "세종터미널");
        assertNotNull(saved);
        // The clear-history button shows only while there is history to clear.
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_delete_history_searched_busstop).getVisibility());

        // A history tap opens that stop again.
        saved.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeBusArriveActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(293000103, started.getIntExtra("BUS_STOP_ID_INTENT", 0));

        main.findViewById(R.id.btn_delete_history_searched_busstop).performClick();
        ShadowLooper.idleMainLooper();
        // After the clear is posted and run, both the entries and the button are gone.
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.btn_delete_history_searched_busstop).getVisibility());
    }

    @Test
    public void historyKeepsAtMostElevenStopsNewestFirst() {
        // Twelve different stops are opened in turn, one more than the history keeps.
        for (String name : new String[]{"세종시청", "보람동주민센터", "세종터미널", "대평동", "나성동", "새롬동",
                "종촌동", "도담동", "아름동", "고운동", "소담동", "반곡동"}) {
            type(name);
            rowWithText(results, R.id.text_busstop, name).performClick();
        }
        type("");
        // Twelve opens leave 11 entries: the newest, 반곡동, comes first, and the oldest, 세종시청, is
        // dropped.
        assertEquals(11, history.getAdapter().getItemCount());
        assertEquals("반곡동", text(history.getChildAt(0), R.id.text_busstop));
        assertEquals(null, rowWithText(history, R.id.text_busstop, "세종시청"));
    }
}
