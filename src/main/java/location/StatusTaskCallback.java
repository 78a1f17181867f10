package location;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.location.zzaa;
import com.google.android.gms.internal.location.zzah;

public final class StatusTaskCallback extends zzah {
    public final c6.j_2 taskSource;

    public StatusTaskCallback(c6.j_2 taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    public final void zzc() {
    }

    @Override
    public final void zzb(zzaa result) {
        Status status = result.getStatus();
        // A null status fails the task with status code 8 and a message.
        if (status == null) {
            this.taskSource.c(new c5.b_2(new Status(8, "Got null status from location service")));
        } else if (status.l == 0) {
            this.taskSource.b(Boolean.TRUE);
        } else {
            this.taskSource.c(androidx.lifecycle.f0_2.s(status));
        }
    }
}
