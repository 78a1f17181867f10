// Stand-in for Play services' internal com.google.android.gms.internal.location.zzaa: the location client's
// result of a call.
package com.google.android.gms.internal.location;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class zzaa implements Result {
    private final Status status;

    public zzaa(Status status) {
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
