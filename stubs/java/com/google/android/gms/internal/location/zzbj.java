// Stand-in for Play services' internal com.google.android.gms.internal.location.zzbj: picks the looper
// location callbacks run on (the given one, else the caller's).
package com.google.android.gms.internal.location;

import android.os.Looper;

public final class zzbj {
    private zzbj() {
    }

    public static Looper zza(Looper looper) {
        return looper != null ? looper : Looper.myLooper();
    }
}
