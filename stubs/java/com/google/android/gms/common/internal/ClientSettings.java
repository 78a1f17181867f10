// Stand-in for Play services' com.google.android.gms.common.internal.ClientSettings: who a client is built for
// (nothing of it is read here).
package com.google.android.gms.common.internal;

import android.accounts.Account;

import com.google.android.gms.signin.SignInOptions;

import java.util.Map;
import java.util.Set;

public final class ClientSettings {
    public ClientSettings(Account account, Set<?> requiredScopes, Map<?, ?> optionalApiSettingsMap,
            String realClientPackageName, String realClientClassName, SignInOptions signInOptions) {
    }
}
