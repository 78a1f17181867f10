/*
 * Adjusts PendingIntent flags to the running platform version; callers pass their own flags and
 * get them back, possibly with one bit added.
 */
package app.bus.util;

import android.app.PendingIntent;
import android.os.Build;

public final class PendingIntentFlags {
    // API 23 이상에서는 FLAG_IMMUTABLE 을 추가한다
    public static int withImmutableFlag(int flags) {
        int useFlags = flags;
        if (immutableSupported) {
            useFlags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return useFlags;
    }

    /**
     * Computed once at class load, since SDK_INT cannot change while the process runs.
     */
    private static boolean immutableSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

}
