/*
 * Creates the client for the activity recognition Api. buildClient assembles its own
 * ClientSettings from the context's package name and class name, then hands them, with the looper
 * and the connection callbacks, to a zzaz tagged "activity_recognition".
 */
package location;

import android.content.Context;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.signin.SignIn;
import com.google.android.gms.signin.SignInOptions;

import java.util.HashSet;

public final class ActivityRecognitionClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // Fresh client settings are built here in place of the ones passed in
        HashSet requiredScopes = new HashSet<>();
        ArrayMap optionalApiSettings = new ArrayMap<>();
        // optionsMap is created empty here, so containsKey below is never true and settings is
        // always SignInOptions.DEFAULT.
        SimpleArrayMap optionsMap = new ArrayMap<>();
        String packageName = context.getPackageName();
        String className = context.getClass().getName();
        SignInOptions defaultSettings = SignInOptions.DEFAULT;
        Api<SignInOptions> settingsKey = SignIn.API;
        SignInOptions settings = optionsMap.containsKey(settingsKey) ? (SignInOptions) optionsMap.getOrDefault(settingsKey, null) : defaultSettings;
        // The first argument is null, and the scope set and optional-settings map are both empty,
        // so the only inputs that vary are the context's package and class names.
        ClientSettings recognitionSettings = new ClientSettings(null, requiredScopes, optionalApiSettings, packageName, className, settings);
        return new zzaz(context, looper, connectionCallbacks, connectionFailedListener, "activity_recognition", recognitionSettings);
    }
}
