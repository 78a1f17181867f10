// Stand-in for Google Maps SDK's com.google.android.gms.maps.model.Circle: a circle kept by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Circle {
    public final LatLng center;
    public final double radius;

    public Circle(CircleOptions options) {
        this.center = options.center;
        this.radius = options.radius;
    }
}
