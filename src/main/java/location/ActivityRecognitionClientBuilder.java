package location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.internal.location.zzaz;

import java.util.ArrayList;
import java.util.HashSet;

public final class ActivityRecognitionClientBuilder extends c5.a_2.a_3 {
    @Override
    public final c5.a_2.f_2 buildClient(Context context, Looper looper, f5.b_2 clientSettings, Object options, c5.e_2.a_2 connectionCallbacks, c5.e_2.b_2 connectionFailedListener) {
        c5.a_2.d.c_2 typedOptions = (c5.a_2.d.c_2) options;
        // Fresh client settings are built here in place of the ones passed in
        HashSet set = new HashSet<>();
        new HashSet<>();
        n.a_2 map = new n.a_2<>();
        n.g_2 optionsMap = new n.a_2<>();
        Object defaultOptions = b5.c_2.c;
        b5.c_2 defaultOptions2 = b5.c_2.d_3;
        z5.b_2 globalSettings = z5.e_2.a;
        ArrayList emptyList = new ArrayList<>();
        ArrayList emptyList2 = new ArrayList<>();
        context.getMainLooper();
        String packageName = context.getPackageName();
        String simpleName = context.getClass().getName();
        z5.a_2 defaultSettings = z5.a_2.k;
        c5.a_2<z5.a_2> settingsKey = z5.e_2.c;
        // The options map is always empty here, so the default settings are always chosen.
        z5.a_2 settings = optionsMap.containsKey(settingsKey) ? (z5.a_2) optionsMap.getOrDefault(settingsKey, null) : defaultSettings;
        f5.b_2 clientSettings2 = new f5.b_2(null, set, map, packageName, simpleName, settings);
        // Uses the service name "activity_recognition" rather than the location one.
        return new zzaz(context, looper, connectionCallbacks, connectionFailedListener, "activity_recognition", clientSettings2);
    }
}
