// Stand-in for Play services' internal com.google.android.gms.internal.location.zzbi (the old SettingsApi implementation; unused here).
package com.google.android.gms.internal.location;

public final class zzbi {
}
