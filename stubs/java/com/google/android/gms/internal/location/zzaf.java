// Stand-in for Play services' internal com.google.android.gms.internal.location.zzaf (the old GeofencingApi implementation; unused here).
package com.google.android.gms.internal.location;

public final class zzaf {
}
