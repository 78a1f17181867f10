package location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;

public final class RemoveUpdatesCallback extends zzah {
    public final c6.j_2 taskSource;
    public final RemoveHelper callbackHolder;

    public RemoveUpdatesCallback(c6.j_2<Void> taskSource, RemoveHelper removeHelper) {
        this.taskSource = taskSource;
        this.callbackHolder = removeHelper;
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        c6.j_2 taskSource = this.taskSource;
        if (status.f()) {
            taskSource.b(null);
        } else {
            // A failed status also fails the task, through a call other than the one used for
            // success.
            taskSource.a(new c5.b_2(status));
        }
    }

    @Override
    public final void zzc() {
        RemoveHelper removeHelper = this.callbackHolder;
        FusedLocationClient fusedLocationClient = removeHelper.client;
        UpdatesOperation updatesOperation = removeHelper.listener;
        LocationCallback locationCallback = removeHelper.callback;
        RemoveHelper nextHelper = removeHelper.next;
        // Disabling first makes the removal operation a no-op, so cancelling does not send a
        // second removal to the service.
        updatesOperation.enabled = false;
        fusedLocationClient.removeLocationUpdates(locationCallback);
        // Chained helpers run in order after this one.
        if (nextHelper != null) {
            nextHelper.execute();
        }
    }
}
