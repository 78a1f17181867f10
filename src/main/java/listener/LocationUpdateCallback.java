package listener;

import com.google.android.gms.location.LocationResult;
import com.bribedex.sejongbus.map.AllStopsFromBusNumberActivity;

import location.LocationCallback;

/**
 * Keeps the latest fix of the route-stops map as its last location (saved as LAST_LOCATION).
 */
public final class LocationUpdateCallback extends LocationCallback {
    /**
     * The activity is held strongly for as long as this callback is registered.
     */
    public final AllStopsFromBusNumberActivity activity;

    public LocationUpdateCallback(AllStopsFromBusNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Only the batch's last fix is kept; it overwrites the previous value and earlier fixes in
        // the batch are dropped.
        activity.mLastLocation = locationResult.getLastLocation();
    }
}
