// Stand-in for Play services' internal location model com.google.android.gms.location.zzbx (activity transition; never built here).
package com.google.android.gms.location;

import android.os.Parcelable;
import location.ActivityTransitionCreator;

public final class zzbx {
    /** The project's creator reads it from a parcel. */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzbx> CREATOR = new ActivityTransitionCreator();

    public final int a;
    public final int b;
    public final int c;
    public final int d;

    public zzbx(int a, int b, int c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
