/*
 * Robolectric tests for the fourth tab of MainActivity, which is opened before each test. Taps go
 * through tapStarts, which returns the intent Robolectric recorded. One test checks which screen
 * each menu row opens and what the call-taxi list shows; the other checks that a recommended app
 * opens its store page until the package manager reports a launcher activity for it, and that it
 * then starts that activity directly.
 */
package app.bus.ui;

import static com.bribedex.sejongbus.TestSupport.layout;
import static com.bribedex.sejongbus.TestSupport.row;
import static com.bribedex.sejongbus.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.ui.MainActivity;
import com.bribedex.sejongbus.ui.NoticeActivity;
import com.bribedex.sejongbus.ui.SettingsActivity;
import com.bribedex.sejongbus.ui.TaxiListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

/** Jobs 26 and 27 on the main screen's 4th tab: the menu rows and the call-taxi list; a recommended app. */
@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    /**
     * The icon and the banner must both open this store page.
     */
    private static final String STORE_PAGE = "market://details?id=com.bribedex.bananaalarm";

    private MainActivity main;

    @Before
    public void openTheMoreTab() {
        main = TestSupport.openMainTab(3);
    }

    /** Taps the view and returns what it started. */
    private Intent tapStarts(View view) {
        view.performClick();
        // Robolectric records the start instead of launching, so the test reads the recorded
        // intent.
        return shadowOf(main).getNextStartedActivity();
    }

    private String menuRowOpens(int position) {
        View row = row((RecyclerView) main.findViewById(R.id.recycler_more), position);
        // The tap goes to the row's frame view, so it is that view which must carry the click.
        return tapStarts(row.findViewById(R.id.frame_box_more)).getComponent().getClassName();
    }

    @Test
    public void menuRowsOpenTheirScreens_andTheCallTaxiListShowsItsTwoNumbers() {
        assertEquals(NoticeActivity.class.getName(), menuRowOpens(0));
        assertEquals(SettingsActivity.class.getName(), menuRowOpens(1));
        assertEquals(TaxiListActivity.class.getName(), menuRowOpens(2));

        // The taxi screen is built on its own rather than through the recorded intent, since it
        // needs no extras.
        TaxiListActivity taxis = Robolectric.buildActivity(TaxiListActivity.class).setup().get();
        RecyclerView list = layout((RecyclerView) taxis.findViewById(R.id.recycler_taxi_list));
        // The child count is read after layout, so it checks that both numbers are actually drawn,
        // not just held by the adapter.
        assertEquals(2, list.getChildCount());
        assertEquals("세종시 통합 콜", text(list.getChildAt(0), R.id.text_taxi_name));
        assertEquals("(044-862-5000)", text(list.getChildAt(0), R.id.text_taxi_number));
        assertEquals("장애인 전용 누리콜택시", text(list.getChildAt(1), R.id.text_taxi_name));
        assertEquals("(1899-9042)", text(list.getChildAt(1), R.id.text_taxi_number));
    }

    @Test
    public void aRecommendedAppOpensItsStorePage_orTheAppOnceInstalled() throws Exception {
        View recommended = row((RecyclerView) main.findViewById(R.id.recycler_more_recommend), 0);
        assertEquals("바나나 알람", text(recommended, R.id.text_recommend));
        View icon = recommended.findViewById(R.id.frame_box_recommend);
        Intent store = tapStarts(icon);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        // the banner below the grid opens the same app the same way
        assertEquals(STORE_PAGE, tapStarts(main.findViewById(R.id.frame_banner_for_banana)).getDataString());

        // installed: the app itself starts, in its own task
        ComponentName app = new ComponentName("com.bribedex.bananaalarm", "com.bribedex.bananaalarm.MainActivity");
        ShadowPackageManager packages = shadowOf(main.getPackageManager());
        packages.addActivityIfNotPresent(app);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // With an activity that has a MAIN/LAUNCHER filter, the package manager can resolve a
        // launch intent for the package, so the next tap starts the app instead of the store page.
        packages.addIntentFilterForActivity(app, launcher);
        Intent launch = tapStarts(icon);
        assertEquals(app, launch.getComponent());
        // The flags are a bit mask, so only the new-task bit is tested.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
