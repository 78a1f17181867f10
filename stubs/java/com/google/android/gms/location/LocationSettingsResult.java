// Stand-in for com.google.android.gms.location.LocationSettingsResult (settings checks are not run here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.Status;

/**
 * Implements no Result here, unlike the library's class.
 */
public final class LocationSettingsResult {
    public final Status status;
    public final LocationSettingsStates locationSettingsStates;

    public LocationSettingsResult(Status status, LocationSettingsStates locationSettingsStates) {
        this.status = status;
        this.locationSettingsStates = locationSettingsStates;
    }
}
