/*
 * Tests the all-stops map with location simulated. TestSupport grants the permission and enables
 * GPS, then the activity is built. The test polls until the map holds one marker for each of the
 * 20 bundled stops. A simulated fix must then reach mLastLocation, and the info-window listener is
 * called directly to check the arrivals intent and what happens after. The second test skips the
 * grant and delivers a denial by hand.
 */
package com.bribedex.sejongbus.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Job 14: every bundled stop on a map around the rider, with the GPS simulated.
 */
@RunWith(RobolectricTestRunner.class)
public class NearMeAllStopsActivityTest {
    /**
     * Each test sets this; it stays null if building fails, and tearDown checks for that.
     */
    ActivityController<NearMeAllStopsActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Markers are found by title rather than by index, and a missing title fails the test with
     * that title in the message.
     */
    static Marker markerTitled(GoogleMap map, String title) {
        for (Marker marker : map.markers) {
            if (title.equals(marker.getTitle())) {
                return marker;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    @Test
    public void stopsAroundMeShowsEveryStopAndFollowsTheGps() {
        // This must run before the build, so the activity sees the permission and the enabled
        // provider from its first start.
        TestSupport.enableGps();

        controller = Robolectric.buildActivity(NearMeAllStopsActivity.class).setup();
        NearMeAllStopsActivity a = controller.get();
        // The map and its markers arrive after setup, so the test polls for them; 20 matches the
        // bundled stop count.
        TestSupport.waitFor(() -> a.mMap != null && a.mMap.markers.size() == 20);
        GoogleMap map = a.mMap;

        // the camera starts on the default place, the city hall, at zoom 17
        assertEquals(36.48014, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(127.289066, map.getCameraPosition().target.longitude, 1e-9);
        assertEquals(17f, map.getCameraPosition().zoom, 0f);
        assertTrue(map.myLocationEnabled);

        // The fix lies a few metres from the default camera target, and the 1e-9 checks below
        // require the stored location to be this fix as delivered.
        TestSupport.gpsFix(36.4801, 127.2891);
        TestSupport.waitFor(() -> a.mLastLocation != null);
        assertEquals(36.4801, a.mLastLocation.getLatitude(), 1e-9);
        assertEquals(127.2891, a.mLastLocation.getLongitude(), 1e-9);

        // the info window finds the stop by its coordinates and opens its arrivals
        map.onInfoWindowClickListener.onInfoWindowClick(markerTitled(map, "세종시청"));
        ShadowLooper.idleMainLooper();
        Intent arrivals = shadowOf(a).getNextStartedActivity();
        assertNotNull(arrivals);
        assertEquals(RealTimeBusArriveActivity.class.getName(), arrivals.getComponent().getClassName());
        assertEquals(293000101, arrivals.getIntExtra("BUS_STOP_ID_INTENT", 0));
        assertEquals("세종시청", arrivals.getStringExtra("BUS_STOP_NAME_INTENT"));
        assertEquals("10101", arrivals.getStringExtra("BUS_STOP_SERVICE_ID_INTENT_KEY"));

        // the click's listener is gone once the stop opened: a later change of the stop opens nothing
        a.realm.executeTransaction(r -> r.where(BusStopDB.class).equalTo("stop_name", "세종시청").findFirst().setService_id("10102"));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aDeniedPermissionShowsThePermissionDialog() {
        // Without enableGps the permission is not held, so the activity asks for it.
        controller = Robolectric.buildActivity(NearMeAllStopsActivity.class).setup();
        NearMeAllStopsActivity a = controller.get();
        TestSupport.waitFor(() -> a.mMap != null);
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // The denial is delivered by hand with request code 2; afterwards a dialog must be showing
        // and my location must stay off.
        a.onRequestPermissionsResult(2, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!a.mMap.myLocationEnabled);
    }
}
