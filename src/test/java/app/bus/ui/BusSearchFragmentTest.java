package app.bus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.ui.MainActivity;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Jobs 4 and 5: the bus tab searches the bundled routes, opens one, and keeps a search history. */
@RunWith(RobolectricTestRunner.class)
public class BusSearchFragmentTest {
    private MainActivity main;
    private EditText query;
    private RecyclerView results;
    private RecyclerView history;

    @Before
    public void setUp() {
        app.bus.util.AppPreferences.instance = null;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager_main)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        query = main.findViewById(R.id.edit_query_bus);
        results = main.findViewById(R.id.recycler_bus_result);
        history = main.findViewById(R.id.recycler_searched_bus);
    }

    private void type(String text) {
        query.setText(text);
        ShadowLooper.idleMainLooper();
        layout(results);
        layout(history);
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.text_bus_number)).getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.text_bus_number)).getText().toString())) return r;
        }
        return null;
    }

    @Test
    public void searchAndOpenRoute() {
        type("b");
        assertEquals(2, results.getAdapter().getItemCount());
        List<String> found = names(results);
        assertEquals(2, found.size());
        assertEquals(true, found.contains("B1") && found.contains("B2"));

        View b1 = row(results, "B1");
        // wide-area route (type 43) in red
        assertEquals(0xFFC52B47, ((TextView) b1.findViewById(R.id.text_bus_number)).getCurrentTextColor());
        assertEquals("세종터미널", ((TextView) b1.findViewById(R.id.text_route_from)).getText().toString());
        assertEquals("아름동", ((TextView) b1.findViewById(R.id.text_route_to)).getText().toString());
        b1.performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeLocationActivity.class.getName(), started.getComponent().getClassName());
        BusDB bus = started.getParcelableExtra("ROUTE_ID_INTENT_KEY");
        assertEquals(293000001, bus.getRoute_id());
        assertEquals("B1", bus.getRoute_name());
        assertEquals(43, bus.getRoute_type());
        assertEquals(false, started.getBooleanExtra("ROUTE_SCROLL_FLAG", true));
        assertEquals(0, started.getIntExtra("STOP_ID_INTENT_KEY", 0));
    }

    @Test
    public void searchByRouteNumber() {
        type("1");
        assertEquals(4, results.getAdapter().getItemCount());
        type("20");
        assertEquals(2, results.getAdapter().getItemCount());
        type("999");
        assertEquals(0, results.getAdapter().getItemCount());
    }

    @Test
    public void keypadToggleAndBKey() {
        CheckBox number = main.findViewById(R.id.btn_input_type_number);
        CheckBox text = main.findViewById(R.id.btn_input_type_text);
        text.setPressed(true);
        text.setChecked(true);
        text.setPressed(false);
        assertEquals(InputType.TYPE_CLASS_TEXT, query.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(false, number.isChecked());
        number.setPressed(true);
        number.setChecked(true);
        number.setPressed(false);
        assertEquals(InputType.TYPE_CLASS_NUMBER, query.getInputType() & InputType.TYPE_MASK_CLASS);
        assertEquals(false, text.isChecked());

        main.findViewById(R.id.btn_special_key_b).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("B", query.getText().toString());
        assertEquals(2, results.getAdapter().getItemCount());
        type(query.getText().toString() + "2");
        assertEquals("B2", query.getText().toString());
        assertEquals(1, results.getAdapter().getItemCount());
        assertNotNull(row(results, "B2"));
    }

    @Test
    public void historyIsSavedShownOnEmptyQueryAndCleared() {
        type("b");
        row(results, "B1").performClick();
        shadowOf(main).getNextStartedActivity();

        main.findViewById(R.id.delete_edit_text_bus).performClick();
        type("");
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
        View saved = row(history, "B1");
        assertNotNull(saved);

        saved.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeLocationActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(293000001, ((BusDB) started.getParcelableExtra("ROUTE_ID_INTENT_KEY")).getRoute_id());

        main.findViewById(R.id.btn_delete_history_searched_bus).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, history.getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.btn_delete_history_searched_bus).getVisibility());
        layout(history);
        assertNull(row(history, "B1"));
    }
}
