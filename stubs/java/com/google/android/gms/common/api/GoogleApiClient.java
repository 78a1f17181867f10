// Stand-in for Play services' com.google.android.gms.common.api.GoogleApiClient (only its callback types are used).
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
