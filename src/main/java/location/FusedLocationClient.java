/*
 * Client for fused location updates, built on GoogleApi with LocationServices.api.
 * requestLocationUpdates wraps the callback in a ListenerHolder bound to the caller's looper,
 * pairs a RequestUpdatesCall with a RemoveUpdatesOperation for that holder, and registers the
 * pair. removeLocationUpdates unregisters by a key made from the callback and the LocationCallback
 * simple name, so it needs the same callback instance that was registered. Its task is mapped to
 * Void.
 */
package location;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.internal.location.zzbj;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.internal.location.ToVoidContinuation;
import com.google.android.gms.tasks.Task;
import common.Preconditions;

public final class FusedLocationClient extends GoogleApi<Api.ApiOptions.NoOptions> {
    @RecentlyNonNull
    public final Task<Void> removeLocationUpdates(@RecentlyNonNull LocationCallback locationCallback) {
        return doUnregisterEventListener(ListenerHolders.createListenerKey(locationCallback, LocationCallback.class.getSimpleName())).continueWith(new ToVoidContinuation());
    }

    @RecentlyNonNull
    public final Task<Void> requestLocationUpdates(@RecentlyNonNull LocationRequest locationRequest, @RecentlyNonNull LocationCallback locationCallback, @RecentlyNonNull Looper looper) {
        // zzba.zza is given null as its first argument. The context attribution tag is added to
        // this request later, in RequestUpdatesCall.accept.
        zzba request = zzba.zza(null, locationRequest);
        String name = LocationCallback.class.getSimpleName();
        ListenerHolder<LocationCallback> listenerHolder = ListenerHolders.createListenerHolder(locationCallback, zzbj.zza(looper), name);
        // The remove operation is built first because the request call keeps a reference to it.
        // The same instance is also registered as the unregister step.
        RemoveUpdatesOperation removeUpdatesOperation = new RemoveUpdatesOperation(this, listenerHolder);
        RequestUpdatesCall requestUpdatesCall = new RequestUpdatesCall(this, removeUpdatesOperation, locationCallback, request, listenerHolder);
        // Registration pairs the request call with its removal under the listener's key
        RegistrationMethods.Builder registration = RegistrationMethods.builder();
        registration.register(requestUpdatesCall);
        registration.unregister(removeUpdatesOperation);
        registration.withHolder(listenerHolder);
        registration.setMethodKey(2436);
        ListenerHolder.ListenerKey<LocationCallback> listenerKey = listenerHolder.getListenerKey();
        // Fails with this message, before anything is registered, if the holder has no listener
        // key.
        Preconditions.checkNotNull(listenerKey, "Key must not be null");
        return doRegisterEventListener(registration.build());
    }

    /**
     * Both constructors use NO_OPTIONS and an ApiExceptionMapper. They differ only in whether an
     * Activity or a Context backs the client.
     */
    public FusedLocationClient(@RecentlyNonNull Activity activity) {
        super(activity, LocationServices.api, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }

    public FusedLocationClient(@RecentlyNonNull Context context) {
        super(context, LocationServices.api, Api.ApiOptions.NO_OPTIONS, new ApiExceptionMapper());
    }
}
