/*
 * Base for remote calls that complete a Boolean task. enabled starts true and lets an operation be
 * switched off later.
 */
package location;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class UpdatesOperation implements RemoteCall<zzaz, TaskCompletionSource<Boolean>> {
    public boolean enabled = true;
}
