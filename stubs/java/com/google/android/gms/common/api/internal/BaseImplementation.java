// Stand-in for Play services' com.google.android.gms.common.api.internal.BaseImplementation (only the base of
// old-style API calls, ApiMethodImpl, is used; it is never run here).
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;

public class BaseImplementation {
    public abstract static class ApiMethodImpl<R extends Result, A extends Api.AnyClient> {
        protected ApiMethodImpl(Api<?> api, GoogleApiClient googleApiClient) {
        }
    }
}
