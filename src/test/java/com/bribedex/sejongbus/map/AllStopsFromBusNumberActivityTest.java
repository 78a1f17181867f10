/*
 * Reaches the route map by the path a rider takes. It opens RealTimeLocationActivity with route
 * 293000001 read from the bundled database and waits for the route's stops to load. It then clicks
 * the map button and builds AllStopsFromBusNumberActivity from the intent that click recorded.
 * Both controllers are kept in fields, so tearDown can destroy both screens and stop the server
 * even when a test fails partway. The checks read the markers, circles, camera, my-location state
 * and info-window listener straight off the map's fields. In the second test the permission result
 * is delivered by hand.
 */
package com.bribedex.sejongbus.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Job 12: the route screen's map button shows every stop of the route as a marker; an info-window
 * tap opens that stop's arrivals.
 */
@RunWith(RobolectricTestRunner.class)
public class AllStopsFromBusNumberActivityTest {
    /**
     * These stay null until openB1Map builds them; tearDown checks for null, so a test that fails
     * early still cleans up.
     */
    ActivityController<RealTimeLocationActivity> route;
    ActivityController<AllStopsFromBusNumberActivity> map;

    @Before
    public void startServer() {
        // Every test here runs against a server clock fixed at 08:00.
        TestSupport.startServer("08:00");
    }

    @After
    public void tearDown() {
        if (map != null) {
            // The map screen is torn down first, since it was opened on top of the route screen.
            map.pause().stop().destroy();
        }
        if (route != null) {
            route.pause().stop().destroy();
        }
        TestSupport.stopServer();
    }

    /** Opens route B1 as a rider does, waits for its stops and presses the map button. */
    AllStopsFromBusNumberActivity openB1Map() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RealTimeLocationActivity.class);
        intent.putExtra("ROUTE_ID_INTENT_KEY", TestSupport.bundledRoute(293000001));
        route = Robolectric.buildActivity(RealTimeLocationActivity.class, intent).setup();
        RealTimeLocationActivity a = route.get();
        // Waiting for the route's eight stops makes sure the server's answer arrived before the
        // map button is pressed; the same eight appear later as marker titles.
        TestSupport.waitFor(() -> a.busRouteDetails.size() == 8);

        a.findViewById(R.id.imgbtn_map_real_time_loc).performClick();
        // The click only records the start. The map activity is then built by hand from that
        // intent, so it gets exactly the extras the route screen put there.
        Intent toMap = shadowOf(a).getNextStartedActivity();
        assertEquals(AllStopsFromBusNumberActivity.class.getName(), toMap.getComponent().getClassName());
        map = Robolectric.buildActivity(AllStopsFromBusNumberActivity.class, toMap).setup();
        // Idling lets posted work finish before the caller reads the map.
        ShadowLooper.idleMainLooper();
        return map.get();
    }

    @Test
    public void routeB1MapHasItsEightStopsAndTheirInfoWindowOpensArrivals() {
        // The permission is granted before the map opens, so the activity finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        AllStopsFromBusNumberActivity m = openB1Map();

        assertEquals("B1번 버스 정류장", TestSupport.text(m, R.id.title_toolbar));
        GoogleMap googleMap = m.mMap;
        assertNotNull(googleMap);
        List<String> titles = new ArrayList<>();
        for (Marker marker : googleMap.markers) {
            titles.add(marker.getTitle());
        }
        assertEquals(java.util.Arrays.asList("세종터미널", "대평동", "세종호수공원", "국립세종도서관",
                "정부세종청사남측", "정부세종청사북측", "도담동", "아름동"), titles);
        // the camera ends on the first stop of the list at zoom 13; six rings around the middle stop
        assertEquals(36.4818, googleMap.getCameraPosition().target.latitude, 1e-6);
        assertEquals(127.2781, googleMap.getCameraPosition().target.longitude, 1e-6);
        assertEquals(13f, googleMap.getCameraPosition().zoom, 0f);
        // There are six circles against eight markers, so ring drawing is not one per stop.
        assertEquals(6, googleMap.circles.size());
        // my location is shown once the permission is held
        assertTrue(googleMap.myLocationEnabled);
        assertTrue(googleMap.getUiSettings().myLocationButtonEnabled);

        // The listener is called directly with the first marker, and the intent it starts is
        // checked for that stop's id, name and service id.
        googleMap.onInfoWindowClickListener.onInfoWindowClick(googleMap.markers.get(0));
        Intent arrivals = shadowOf(m).getNextStartedActivity();
        assertEquals(RealTimeBusArriveActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals(293000103, arrivals.getIntExtra("BUS_STOP_ID_INTENT", 0));
        assertEquals("세종터미널", arrivals.getStringExtra("BUS_STOP_NAME_INTENT"));
        assertEquals("10103", arrivals.getStringExtra("BUS_STOP_SERVICE_ID_INTENT_KEY"));
        // The default of true makes this check fail if the extra is missing, so the map path must
        // send false explicitly.
        assertEquals(false, arrivals.getBooleanExtra("BUS_STOP_SCROLL_FLAG", true));
    }

    @Test
    public void withoutThePermissionItIsAskedAndADenialShowsTheDialog() {
        // No permission is granted in this test; the markers still appear, but my location must
        // stay off.
        AllStopsFromBusNumberActivity m = openB1Map();
        assertEquals(8, m.mMap.markers.size());
        assertTrue(!m.mMap.myLocationEnabled);
        String[] asked = shadowOf(m).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // No dialog exists before the result, so the dialog seen afterwards comes from the denial.
        assertNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        // The result is delivered by hand with request code 2 and the permissions the activity
        // asked for.
        m.onRequestPermissionsResult(2, asked, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!m.mMap.myLocationEnabled);
    }
}
