package listener;

import com.google.android.gms.location.LocationResult;
import com.bribedex.sejongbus.map.NearMeAllStopsActivity;

import location.LocationCallback;

/**
 * Keeps the latest fix of the all-stops-near-me map as its last location (saved as LAST_LOCATION).
 */
public final class NearMeLocationCallback extends LocationCallback {
    /**
     * Holds the activity strongly while the callback stays registered.
     */
    public final NearMeAllStopsActivity activity;

    public NearMeLocationCallback(NearMeAllStopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Replaces the previous location with the batch's last fix; other fixes in the batch are
        // not kept.
        activity.mLastLocation = locationResult.getLastLocation();
    }
}
