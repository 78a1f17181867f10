// Stand-in for Play services' internal location model com.google.android.gms.location.zzbq (activity updates request; never built here).
package com.google.android.gms.location;

import android.app.PendingIntent;
import java.util.List;

public final class zzbq {
    public final List<String> tags;
    public final PendingIntent pendingIntent;
    public final String tag;

    public zzbq(List<String> tags, PendingIntent pendingIntent, String tag) {
        this.tags = tags;
        this.pendingIntent = pendingIntent;
        this.tag = tag;
    }
}
