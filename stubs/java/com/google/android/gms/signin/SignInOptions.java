// Stand-in for Play services' com.google.android.gms.signin.SignInOptions (only the default is used; no sign-in).
package com.google.android.gms.signin;

import com.google.android.gms.common.api.Api;

public final class SignInOptions implements Api.ApiOptions {
    public static final SignInOptions DEFAULT = new SignInOptions();

    private SignInOptions() {
    }
}
