package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.location.zzaz;

public final class LocationServicesClientBuilder extends c5.a_2.a_3 {
    @Override
    public final c5.a_2.f_2 buildClient(Context context, Looper looper, f5.b_2 clientSettings, Object options, c5.e_2.a_2 connectionCallbacks, c5.e_2.b_2 connectionFailedListener) {
        // The cast result is unused; only the shared client settings passed in reach the client.
        c5.a_2.d.c_2 typedOptions = (c5.a_2.d.c_2) options;
        // The client is built with the service name "locationServices" and the caller's own
        // settings.
        return new zzaz(context, looper, connectionCallbacks, connectionFailedListener, "locationServices", clientSettings);
    }
}
