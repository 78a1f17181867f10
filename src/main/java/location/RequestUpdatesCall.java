/*
 * Register step for location updates. accept attaches the client's context attribution tag to the
 * request, then hands the request, the listener holder and a RemoveUpdatesCallback to the zzaz
 * client. The task is completed by that callback from the status it receives.
 */
package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.internal.location.zzba;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class RequestUpdatesCall implements RemoteCall {
    public final UpdatesOperation removeOperation;
    public final LocationCallback callback;
    public final zzba request;
    public final ListenerHolder listenerHolder;
    /**
     * Always null, so the RemoveHelper built in accept has no next step to run after a removal.
     */
    public final RemoveHelper removeHelper = null;
    public final FusedLocationClient client;

    public RequestUpdatesCall(FusedLocationClient fusedLocationClient, UpdatesOperation removeUpdatesOperation, LocationCallback locationCallback, zzba request, ListenerHolder listenerHolder) {
        this.client = fusedLocationClient;
        this.removeOperation = removeUpdatesOperation;
        this.callback = locationCallback;
        this.request = request;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void accept(Object remoteClient, Object completionSource) {
        zzaz locationClient = (zzaz) remoteClient;
        TaskCompletionSource taskSource = (TaskCompletionSource) completionSource;

        // Throws NullPointerException before any remote call if the client was null.
        Objects.requireNonNull(client);
        RemoveUpdatesCallback updatesCallback = new RemoveUpdatesCallback(taskSource, new RemoveHelper(client, removeOperation, callback, removeHelper));
        // The tag is taken from the client each time accept runs and written onto the same request
        // object.
        request.zzc(client.getContextAttributionTag());
        locationClient.zzB(request, listenerHolder, updatesCallback);
    }
}
