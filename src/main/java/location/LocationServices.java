package location;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.location.zzaf;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.internal.location.zzz;

/**
 * Holds the static API handle shared by the fused location client and activity recognition tasks.
 */
public final class LocationServices {
    public static final LocationServicesClientBuilder serviceBuilder;
    @RecentlyNonNull
    public static final c5.a_2<c5.a_2.d.c_2> api;

    static {
        c5.a_2.g_2 clientKey = new c5.a_2.g_2<>();
        serviceBuilder = new LocationServicesClientBuilder();
        // Both fields are set in this block before any client can use them.
        api = new c5.a_2<>("LocationServices.API", serviceBuilder, clientKey);
        new zzz();
        new zzaf();
        new zzbi();
    }
}
