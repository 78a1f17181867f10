package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

/**
 * Sends a location update request and routes its result and cancellation back to the client.
 */
public final class RequestUpdatesCall implements RemoteCall {
    public final UpdatesOperation listenerHolder;
    public final LocationCallback callback;
    public final zzba request;
    public final ListenerHolder registrationKey;
    /**
     * Always null, so no further removal is chained after the first.
     */
    public final RemoveHelper removeHelper = null;
    public final FusedLocationClient client;

    public RequestUpdatesCall(FusedLocationClient fusedLocationClient, UpdatesOperation removeUpdatesOperation, LocationCallback locationCallback, zzba request, ListenerHolder registrationKey) {
        this.client = fusedLocationClient;
        this.listenerHolder = removeUpdatesOperation;
        this.callback = locationCallback;
        this.request = request;
        this.registrationKey = registrationKey;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        FusedLocationClient fusedLocationClient = this.client;
        UpdatesOperation updatesOperation = this.listenerHolder;
        LocationCallback locationCallback = this.callback;
        RemoveHelper removeHelper = this.removeHelper;
        zzba request = this.request;
        ListenerHolder registrationKey = this.registrationKey;
        zzaz locationClient = (zzaz) obj;
        TaskCompletionSource taskSource = (TaskCompletionSource) obj2;

        // Throws before any request is sent if no client is set.
        Objects.requireNonNull(fusedLocationClient);
        // When the service cancels, the callback disables the removal operation and unregisters
        // the location callback.
        RemoveUpdatesCallback updatesCallback = new RemoveUpdatesCallback(taskSource, new RemoveHelper(fusedLocationClient, updatesOperation, locationCallback, removeHelper));
        // Tags the request with the client's attribution before it is sent.
        request.zzc(fusedLocationClient.getContextAttributionTag());
        locationClient.zzB(request, registrationKey, updatesCallback);
    }
}
