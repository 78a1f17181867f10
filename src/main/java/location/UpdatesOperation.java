package location;

import com.google.android.gms.internal.location.zzaz;

public abstract class UpdatesOperation implements d5.o_2<zzaz, c6.j_2<Boolean>> {
    /**
     * Cleared on service cancellation so that later runs do nothing.
     */
    public boolean enabled = true;
}
