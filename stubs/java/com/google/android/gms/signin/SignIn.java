// Stand-in for Play services' internal sign-in API constants (its client builder and API handle); no sign-in here.
package com.google.android.gms.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public final class SignIn {
    public static final Api.ClientKey<Client> CLIENT_KEY = new Api.ClientKey<>();
    public static final Api.AbstractClientBuilder<Client, SignInOptions> CLIENT_BUILDER =
            new Api.AbstractClientBuilder<Client, SignInOptions>() {
                @Override
                public Client buildClient(Context context, Looper looper, ClientSettings clientSettings,
                        SignInOptions options, GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                        GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
                    return new Client();
                }
            };
    public static final Api<SignInOptions> API = new Api<>("SignIn.API", CLIENT_BUILDER, CLIENT_KEY);

    private SignIn() {
    }

    /** The sign-in client: does nothing. */
    public static final class Client implements Api.Client {
    }
}
