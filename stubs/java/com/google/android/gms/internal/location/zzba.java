// Stand-in for Play services' internal com.google.android.gms.internal.location.zzba: a LocationRequest as sent
// to the location client, with the caller's attribution tag.
package com.google.android.gms.internal.location;

import com.google.android.gms.location.LocationRequest;

public final class zzba {
    final LocationRequest request;
    private String contextAttributionTag;

    private zzba(LocationRequest request) {
        this.request = request;
    }

    public static zzba zza(String tag, LocationRequest request) {
        zzba wrapped = new zzba(request);
        wrapped.contextAttributionTag = tag;
        return wrapped;
    }

    public zzba zzc(String contextAttributionTag) {
        this.contextAttributionTag = contextAttributionTag;
        return this;
    }
}
