package location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Location updates through the fused location client: a registered callback gets each GPS fix
 * until its updates are removed.
 */
@RunWith(RobolectricTestRunner.class)
public class FusedLocationClientTest {

    private Application context;
    private LocationManager locationManager;
    private final List<Location> received = new ArrayList<>();
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            received.add(locationResult.getLastLocation());
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private LocationRequest request() {
        LocationRequest request = new LocationRequest();
        request.setInterval(10000L);
        request.setFastestInterval(5000L);
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        return request;
    }

    private void fix(double lat, double lng) {
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void fixesArriveUntilUpdatesAreRemoved() {
        FusedLocationClient client = LocationServices.getFusedLocationProviderClient(context);

        Task<Void> requested = client.requestLocationUpdates(request(), callback, Looper.getMainLooper());
        ShadowLooper.idleMainLooper();
        assertTrue(requested.isSuccessful());

        fix(36.4801, 127.2891);
        assertEquals(1, received.size());
        assertEquals(36.4801, received.get(0).getLatitude(), 1e-9);
        assertEquals(127.2891, received.get(0).getLongitude(), 1e-9);

        Task<Void> removed = client.removeLocationUpdates(callback);
        ShadowLooper.idleMainLooper();
        assertTrue(removed.isSuccessful());

        fix(36.5, 127.3);
        assertEquals(1, received.size());
    }

    @Test
    public void requestingAgainWithTheSameCallbackKeepsOneRegistration() {
        // The callback is the registration's key, so a second request replaces the first: each
        // fix arrives once and one removal stops the updates.
        FusedLocationClient client = LocationServices.getFusedLocationProviderClient(context);
        client.requestLocationUpdates(request(), callback, Looper.getMainLooper());
        client.requestLocationUpdates(request(), callback, Looper.getMainLooper());
        ShadowLooper.idleMainLooper();

        fix(36.4801, 127.2891);
        assertEquals(1, received.size());

        client.removeLocationUpdates(callback);
        ShadowLooper.idleMainLooper();
        fix(36.5, 127.3);
        assertEquals(1, received.size());
    }
}
