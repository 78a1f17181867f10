/*
 * Holds LocationServices.api, built once in the static initializer with a new client key and a
 * LocationServicesClientBuilder, and hands out FusedLocationClient instances.
 */
package location;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzaf;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzz;

public final class LocationServices {
    public static final LocationServicesClientBuilder serviceBuilder;
    @RecentlyNonNull
    public static final Api<Api.ApiOptions.NoOptions> api;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        serviceBuilder = new LocationServicesClientBuilder();
        api = new Api<>("LocationServices.API", serviceBuilder, clientKey);
        new zzz();
        new zzaf();
        new zzbi();
    }

    /**
     * Each call constructs a new client and nothing is cached, so a caller that wants one shared
     * client must keep the returned instance.
     */
    @RecentlyNonNull
    public static FusedLocationClient getFusedLocationProviderClient(@RecentlyNonNull Activity activity) {
        return new FusedLocationClient(activity);
    }

    @RecentlyNonNull
    public static FusedLocationClient getFusedLocationProviderClient(@RecentlyNonNull Context context) {
        return new FusedLocationClient(context);
    }
}
