package callback;

import com.google.android.gms.location.LocationResult;
import com.bribedex.sejongbus.map.NearbyStopActivity;

import location.LocationCallback;

/**
 * Keeps the latest fix of the nearby-stop map as its last location (saved as LAST_LOCATION).
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final NearbyStopActivity activity;

    public LocationUpdateCallback(NearbyStopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the newest fix of each batch is kept; the earlier ones in the result are dropped.
        activity.lastLocation = locationResult.getLastLocation();
    }
}
