// Stand-in for Play services' internal location model com.google.android.gms.location.zzbo (location availability; never built here).
package com.google.android.gms.location;


public final class zzbo {
    public final int a;
    public final int b;
    public final long c;
    public final long d;

    public zzbo(int a, int b, long c, long d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
