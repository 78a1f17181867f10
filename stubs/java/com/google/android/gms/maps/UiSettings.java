// Stand-in for Google Maps SDK's com.google.android.gms.maps.UiSettings: the settings are kept, nothing is drawn.
package com.google.android.gms.maps;

/**
 * The flags are public fields here, while the SDK keeps them private behind getters such as
 * isZoomControlsEnabled, which this class lacks.
 */
public final class UiSettings {
    public boolean myLocationButtonEnabled = true;
    public boolean mapToolbarEnabled = true;
    public boolean tiltGesturesEnabled = true;
    public boolean zoomControlsEnabled;
    public boolean scrollGesturesEnabled = true;
    public boolean rotateGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
