package app.bus.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app version and its comparison with a version from remote config.
 */
public final class AppVersionUtils {

    /**
     * The installed versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null; it is treated like an unreadable package.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True when the given dotted version ("1.2.3") is above the installed one; a blank or
     * unreadable version gives false.
     */
    public static boolean isUpdateAvailable(String version, Context context) {
        // A blank installed version also gives false, because compare returns 0.
        return compare(version, getVersionName(context)) > 0;
    }

    /**
     * True when the installed version is below the lowest version allowed.
     */
    public static boolean isUpdateRequired(String lowestVersion, Context context) {
        // This is the same test with the lowest allowed version; a blank or unreadable value
        // forces no update.
        return compare(lowestVersion, getVersionName(context)) > 0;
    }

    /**
     * Compares two dotted versions part by part (missing parts count as 0); 0 when either is
     * blank or not numeric.
     */
    static int compare(String a, String b) {
        if (a == null || b == null || a.trim().isEmpty() || b.trim().isEmpty()) {
            return 0;
        }
        // split takes a regex, so the dot is escaped.
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        try {
            // Example: "1.10" against "1.9.0" gives 1 at the second part, because 10 > 9; "2.0"
            // and "2" are equal.
            for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
                int x = i < pa.length ? Integer.parseInt(pa[i]) : 0;
                int y = i < pb.length ? Integer.parseInt(pb[i]) : 0;
                if (x != y) {
                    return x > y ? 1 : -1;
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric part that is reached before any difference, as in "1.2-beta", makes
            // the two count as equal.
            return 0;
        }
        return 0;
    }
}
