/*
 * Names the location permission to request and checks a permission result array.
 */
package app.bus.util;

import android.Manifest;
import android.content.pm.PackageManager;

/**
* Helper methods for runtime permissions
*/
public abstract class PermissionUtils {

    public static final String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static boolean allGranted(int[] grantResults) {
        // An empty array, which Android passes when the request is interrupted, counts as not
        // granted.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

}
