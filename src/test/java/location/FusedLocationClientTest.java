/*
 * Registers a callback through FusedLocationClient with a 10 s interval on the main looper,
 * injects GPS fixes through TestSupport after moving the looper's clock 11 s, and checks that
 * exactly one fix arrives before removeLocationUpdates and none after it.
 */
package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Looper;

import com.bribedex.sejongbus.TestSupport;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Location updates through the fused location client (job 20 rests on them): a registered
 * callback gets each GPS fix until its updates are removed under the same key.
 */
@RunWith(RobolectricTestRunner.class)
public class FusedLocationClientTest {

    /**
     * The test's assertions count this list; each delivered result adds only its last location.
     */
    private final List<Location> received = new ArrayList<>();
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            received.add(locationResult.getLastLocation());
        }
    };

    private static void fixAfterTheInterval(double lat, double lng) {
        // Eleven seconds passes the 10 s interval set below, so an update is due before the fix is
        // injected.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        TestSupport.gpsFix(lat, lng);
    }

    @Test
    public void fixesArriveUntilUpdatesAreRemoved() {
        TestSupport.enableGps();
        FusedLocationClient client = LocationServices.getFusedLocationProviderClient(RuntimeEnvironment.getApplication());
        LocationRequest request = new LocationRequest();
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Passing the main looper means callbacks are posted there, which is why each step drains
        // the main looper before asserting.
        Task<Void> requested = client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        ShadowLooper.idleMainLooper();
        assertTrue(requested.isSuccessful());

        fixAfterTheInterval(36.4801, 127.2891);
        assertEquals(1, received.size());
        assertEquals(36.4801, received.get(0).getLatitude(), 1e-9);
        assertEquals(127.2891, received.get(0).getLongitude(), 1e-9);

        // Removal uses the same callback object that was registered, which is the key the
        // registration is kept under.
        Task<Void> removed = client.removeLocationUpdates(callback);
        ShadowLooper.idleMainLooper();
        assertTrue(removed.isSuccessful());

        fixAfterTheInterval(36.5, 127.3);
        // The second fix is injected after removal, so the count must stay at one.
        assertEquals(1, received.size());
    }
}
