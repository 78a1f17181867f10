/*
 * Callback passed along with a location update request. zzb completes the request's task with null
 * on success, or with an ApiException carrying the status otherwise. zzc disables the paired
 * remove operation, removes updates for the stored callback, then runs the chained helper if there
 * is one.
 */
package location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveUpdatesCallback extends zzah {
    public final TaskCompletionSource taskSource;
    public final RemoveHelper removeHelper;

    public RemoveUpdatesCallback(TaskCompletionSource<Void> taskSource, RemoveHelper removeHelper) {
        this.taskSource = taskSource;
        this.removeHelper = removeHelper;
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        if (status.isSuccess()) {
            taskSource.setResult(null);
        } else {
            taskSource.setException(new ApiException(status));
        }
    }

    @Override
    public final void zzc() {
        // Disabling first makes any later accept on that RemoveUpdatesOperation do nothing.
        removeHelper.removeOperation.enabled = false;
        removeHelper.client.removeLocationUpdates(removeHelper.callback);
        // next is null when built by RequestUpdatesCall, so this step is skipped there.
        if (removeHelper.next != null) {
            removeHelper.next.execute();
        }
    }
}
