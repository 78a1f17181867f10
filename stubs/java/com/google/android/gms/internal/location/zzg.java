// Stand-in for Play services' internal com.google.android.gms.internal.location.zzg (the old ActivityRecognitionApi implementation; unused here).
package com.google.android.gms.internal.location;

public final class zzg {
}
