/*
 * Tests the single-stop map through its intent alone. Given a position and a name, it shows one
 * marker and centres the camera there at zoom 17. A tap on the info window opens arrivals with the
 * stop's id and service id. The intent carries neither of these, so the activity must look them
 * up. Without a position, the activity shows a toast and finishes.
 */
package com.bribedex.sejongbus.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13: one stop on a map, as the arrivals screen's map button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyStopActivityTest {

    @Test
    public void oneStopOnTheMapOpensItsArrivals() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyStopActivity.class);
        // The position extra can be left out, and the second test does exactly that.
        intent.putExtra("map_location_key", new LatLng(36.4818, 127.2781));
        intent.putExtra("INTENT_STOP_NAME", "세종터미널");
        ActivityController<NearbyStopActivity> controller = Robolectric.buildActivity(NearbyStopActivity.class, intent).setup();
        // Idling lets the map's posted setup finish before the markers are read.
        ShadowLooper.idleMainLooper();
        NearbyStopActivity a = controller.get();

        assertEquals("세종터미널 버스 정류장", ((TextView) a.findViewById(R.id.title_toolbar)).getText().toString());
        GoogleMap map = a.googleMap;
        assertEquals(1, map.markers.size());
        assertEquals("세종터미널", map.markers.get(0).getTitle());
        assertEquals(36.4818, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);

        map.onInfoWindowClickListener.onInfoWindowClick(map.markers.get(0));
        Intent arrivals = shadowOf(a).getNextStartedActivity();
        assertEquals(RealTimeBusArriveActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals(293000103, arrivals.getIntExtra("BUS_STOP_ID_INTENT", 0));
        assertEquals("10103", arrivals.getStringExtra("BUS_STOP_SERVICE_ID_INTENT_KEY"));
        // There is no tearDown here, so this test destroys its controller itself.
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAPositionItTellsSoAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NearbyStopActivity.class);
        // Only the name is given, so the position is missing.
        intent.putExtra("INTENT_STOP_NAME", "세종터미널");
        ActivityController<NearbyStopActivity> controller = Robolectric.buildActivity(NearbyStopActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        assertEquals("정류장의 위치가 선택되지 않았습니다", ShadowToast.getTextOfLatestToast());
        // isFinishing shows that finish was already called during setup.
        assertTrue(controller.get().isFinishing());
    }
}
