package location;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.location.zzg;

/**
 * Holds the static API handle that activity recognition calls are registered under.
 */
public final class ActivityRecognition {

    @RecentlyNonNull
    public static final c5.a_2<c5.a_2.d.c_2> api;
    public static final ActivityRecognitionClientBuilder clientBuilder;

    static {
        c5.a_2.g_2 clientKey = new c5.a_2.g_2<>();
        clientBuilder = new ActivityRecognitionClientBuilder();
        // The client key ties clients built for this API to this one builder.
        api = new c5.a_2<>("ActivityRecognition.API", clientBuilder, clientKey);
        new zzg();
    }
}
