/*
 * Completes a Boolean task from the status in a zzaa: true for status code 0, an ApiException
 * otherwise. zzc does nothing.
 */
package location;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class StatusTaskCallback extends zzah {
    public final TaskCompletionSource taskSource;

    public StatusTaskCallback(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void zzc() {
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        // A null status becomes an ApiException wrapping a newly made Status, so the task still
        // finishes.
        if (status == null) {
            this.taskSource.trySetException(new ApiException(new Status(8, "Got null status from location service")));
        } else if (status.getStatusCode() == 0) {
            this.taskSource.setResult(Boolean.TRUE);
        } else {
            this.taskSource.trySetException(new ApiException(status));
        }
    }
}
