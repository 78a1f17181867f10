/*
 * Keeps at most one partial wake lock in a static field shared by the whole process.
 */
package app.bus.util;

import android.content.Context;
import android.os.PowerManager;

public final class WakeLockHelper {

    public static PowerManager.WakeLock wakeLock;

    public static void acquireWakeLock(final Context context) {
        // A second acquire is a no-op, so one release ends the hold however often acquire ran.
        if (wakeLock != null) return;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "SejongBus:wakeLockTag");
        wakeLock.acquire();
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
