// Stand-in for com.google.android.gms.location.LocationSettingsStates (settings checks are not run here).
package com.google.android.gms.location;

import android.os.Parcelable;
import location.LocationSettingsStatesCreator;

public final class LocationSettingsStates {
    /** The project's creator reads it from a parcel. */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<LocationSettingsStates> CREATOR = new LocationSettingsStatesCreator();

    /**
     * Exposed as fields with no isGpsUsable-style getters, which the library's class offers.
     */
    public final boolean gpsUsable;
    public final boolean networkLocationUsable;
    public final boolean bleUsable;
    public final boolean gpsPresent;
    public final boolean networkLocationPresent;
    public final boolean blePresent;

    public LocationSettingsStates(boolean gpsUsable, boolean networkLocationUsable, boolean bleUsable, boolean gpsPresent, boolean networkLocationPresent, boolean blePresent) {
        this.gpsUsable = gpsUsable;
        this.networkLocationUsable = networkLocationUsable;
        this.bleUsable = bleUsable;
        this.gpsPresent = gpsPresent;
        this.networkLocationPresent = networkLocationPresent;
        this.blePresent = blePresent;
    }
}
