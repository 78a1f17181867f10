package location;

import android.content.Context;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.location.zzaz;
import com.google.android.gms.signin.SignIn;
import com.google.android.gms.signin.SignInOptions;

import java.util.ArrayList;
import java.util.HashSet;

public final class ActivityRecognitionClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        Api.ApiOptions.NoOptions typedOptions = (Api.ApiOptions.NoOptions) options;
        // Fresh client settings are built here in place of the ones passed in
        HashSet set = new HashSet<>();
        new HashSet<>();
        ArrayMap map = new ArrayMap<>();
        SimpleArrayMap optionsMap = new ArrayMap<>();
        Object defaultOptions = GoogleApiAvailability.LOCK;
        GoogleApiAvailability defaultOptions2 = GoogleApiAvailability.INSTANCE;
        Api.AbstractClientBuilder globalSettings = SignIn.CLIENT_BUILDER;
        ArrayList emptyList = new ArrayList<>();
        ArrayList emptyList2 = new ArrayList<>();
        context.getMainLooper();
        String packageName = context.getPackageName();
        String simpleName = context.getClass().getName();
        SignInOptions defaultSettings = SignInOptions.DEFAULT;
        Api<SignInOptions> settingsKey = SignIn.API;
        // The options map is always empty here, so the default settings are always chosen.
        SignInOptions settings = optionsMap.containsKey(settingsKey) ? (SignInOptions) optionsMap.getOrDefault(settingsKey, null) : defaultSettings;
        ClientSettings clientSettings2 = new ClientSettings(null, set, map, packageName, simpleName, settings);
        // Uses the service name "activity_recognition" rather than the location one.
        return new zzaz(context, looper, connectionCallbacks, connectionFailedListener, "activity_recognition", clientSettings2);
    }
}
