// Stand-in for com.google.android.gms.location.LocationSettingsRequest (settings checks are not run here).
package com.google.android.gms.location;

import java.util.List;

/**
 * Not Parcelable here, unlike the library's request.
 */
public final class LocationSettingsRequest {
    public final List<LocationRequest> locationRequests;
    public final boolean alwaysShow;
    public final boolean needBle;
    public final zzbj clientIdentity;

    public LocationSettingsRequest(List<LocationRequest> locationRequests, boolean alwaysShow, boolean needBle, zzbj clientIdentity) {
        this.locationRequests = locationRequests;
        this.alwaysShow = alwaysShow;
        this.needBle = needBle;
        this.clientIdentity = clientIdentity;
    }
}
