/*
 * Holds the activity recognition Api, built once in the static initializer from a new client key
 * and the shared ActivityRecognitionClientBuilder, which the Api uses to create its clients.
 */
package location;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.location.zzg;

public final class ActivityRecognition {

    @RecentlyNonNull
    public static final Api<Api.ApiOptions.NoOptions> api;
    public static final ActivityRecognitionClientBuilder clientBuilder;

    static {
        Api.ClientKey clientKey = new Api.ClientKey<>();
        clientBuilder = new ActivityRecognitionClientBuilder();
        api = new Api<>("ActivityRecognition.API", clientBuilder, clientKey);
        new zzg();
    }
}
