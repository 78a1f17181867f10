// Stand-in for com.google.android.gms.location.SleepClassifyEvent (sleep detection is not run here).
package com.google.android.gms.location;


/**
 * Not Parcelable and has no getters, unlike the library's class.
 */
public final class SleepClassifyEvent {
    public final int a;
    public final int b;
    public final int c;
    public final int d;
    public final int e;
    public final int f;
    public final int g;
    public final boolean h;
    public final int i;

    public SleepClassifyEvent(int a, int b, int c, int d, int e, int f, int g, boolean h, int i) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
    }
}
