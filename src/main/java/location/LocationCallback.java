/*
 * Receives location results. The default onLocationResult does nothing, so subclasses override it
 * to act on results.
 */
package location;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.location.LocationResult;

public abstract class LocationCallback {
    public void onLocationResult(@RecentlyNonNull LocationResult locationResult) {
    }
}
