package location;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbj;
import com.google.android.gms.location.LocationRequest;

public final class FusedLocationClient extends c5.d<c5.a_2.d.c_2> {
    @RecentlyNonNull
    public final c6.i_2<Void> removeLocationUpdates(@RecentlyNonNull LocationCallback locationCallback) {
        // The listener is looked up by the same callback and simple class name used at
        // registration, so removal finds it.
        return doUnregisterEventListener(d5.j_2.b(locationCallback, LocationCallback.class.getSimpleName())).h(new jb.b0_2());
    }

    @RecentlyNonNull
    public final c6.i_2<Void> requestLocationUpdates(@RecentlyNonNull LocationRequest locationRequest, @RecentlyNonNull LocationCallback locationCallback, @RecentlyNonNull Looper looper) {
        // The request is wrapped with no extra settings before it is sent.
        zzba request = zzba.zza(null, locationRequest);
        String name = LocationCallback.class.getSimpleName();
        // The holder delivers results on the given looper and is keyed by the callback, so
        // registering the same callback twice uses the same key.
        d5.i_2 listenerHolder = d5.j_2.a(locationCallback, zzbj.zza(looper), name);
        LocationCallback locationCallback2 = locationCallback;
        RemoveUpdatesOperation removeUpdatesOperation = new RemoveUpdatesOperation(this, listenerHolder);
        RequestUpdatesCall requestUpdatesCall = new RequestUpdatesCall(this, removeUpdatesOperation, locationCallback2, request, listenerHolder);
        // Registration pairs the request call with its removal under the listener's key
        d5.n_2.a_2 registration = new d5.n_2.a_2<>();
        registration.a = requestUpdatesCall;
        registration.b = removeUpdatesOperation;
        registration.c = listenerHolder;
        registration.d = 2436;
        // The key comes from the holder, so removal through removeLocationUpdates matches this
        // registration.
        d5.i_2.a_2 listenerKey = registration.c.c;
        f5.i_2.j(listenerKey, "Key must not be null");
        // Registration fails here if the holder has no key.
        return doRegisterEventListener(new d5.n_2(new d5.p0_2(registration, registration.c, registration.d), new d5.q0(registration, listenerKey)));
    }

    public FusedLocationClient(@RecentlyNonNull Activity activity) {
        super(activity, LocationServices.api, c5.a_2.d.a, new w6.e_2());
    }

    public FusedLocationClient(@RecentlyNonNull Context context) {
        super(context, LocationServices.api, c5.a_2.d.a, new w6.e_2());
    }
}
