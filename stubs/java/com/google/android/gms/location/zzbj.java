// Stand-in for Play services' internal location model com.google.android.gms.location.zzbj (client identity; never built here).
package com.google.android.gms.location;

import android.os.Parcelable;
import location.ClientIdentityCreator;

public final class zzbj {
    /** The project's creator reads it from a parcel. */
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<zzbj> CREATOR = new ClientIdentityCreator();

    public final String a;
    public final String b;
    public final String c;

    public zzbj(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
