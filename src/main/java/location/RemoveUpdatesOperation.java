/*
 * Unregister step for a location listener. When enabled, accept asks the zzaz client to remove the
 * holder's listener key and reports the outcome to the task through a StatusTaskCallback.
 */
package location;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveUpdatesOperation extends UpdatesOperation {
    public final FusedLocationClient client;
    public final ListenerHolder listenerHolder;

    public RemoveUpdatesOperation(FusedLocationClient fusedLocationClient, ListenerHolder listenerHolder) {
        this.client = fusedLocationClient;
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final void accept(zzaz locationClient, TaskCompletionSource<Boolean> taskSource) {
        // Once disabled, as RemoveUpdatesCallback.zzc does, accept returns without touching the
        // task.
        if (this.enabled) {
            StatusTaskCallback statusTaskCallback = new StatusTaskCallback(taskSource);
            try {
                ListenerHolder.ListenerKey listenerKey = this.listenerHolder.getListenerKey();
                // A holder with no key sends nothing and leaves the task incomplete.
                if (listenerKey != null) {
                    locationClient.zzH(listenerKey, statusTaskCallback);
                }
            } catch (RuntimeException e) {
                taskSource.trySetException(e);
            }
        }
    }
}
