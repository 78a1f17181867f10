// Stand-in for Play services' internal com.google.android.gms.internal.location.zzah: the location client's
// callback, told the result of a call (zzb) or that the service cancelled the updates (zzc).
package com.google.android.gms.internal.location;

public abstract class zzah {
    public abstract void zzb(zzaa result);

    public abstract void zzc();
}
