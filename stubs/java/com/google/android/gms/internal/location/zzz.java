// Stand-in for Play services' internal com.google.android.gms.internal.location.zzz (the old FusedLocationProviderApi implementation; unused here).
package com.google.android.gms.internal.location;

public final class zzz {
}
