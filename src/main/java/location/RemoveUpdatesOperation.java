package location;

import com.google.android.gms.internal.location.zzaz;

public final class RemoveUpdatesOperation extends UpdatesOperation {
    public final FusedLocationClient client;
    public final d5.i_2 key;

    public RemoveUpdatesOperation(FusedLocationClient fusedLocationClient, d5.i_2 listenerHolder) {
        this.client = fusedLocationClient;
        this.key = listenerHolder;
    }

    @Override
    public final void accept(zzaz locationClient, c6.j_2<Boolean> taskSource) {
        // Once disabled by a service cancellation, removal does nothing and the task is never
        // completed.
        if (this.enabled) {
            StatusTaskCallback statusTaskCallback = new StatusTaskCallback(taskSource);
            try {
                d5.i_2.a_2 listenerKey = this.key.c;
                // A null key means there is nothing to remove.
                if (listenerKey != null) {
                    locationClient.zzH(listenerKey, statusTaskCallback);
                }
            } catch (RuntimeException e) {
                // A runtime failure fails the task instead of propagating to the caller.
                taskSource.c(e);
            }
        }
    }
}
