// Stand-in for Firebase Remote Config's com.google.firebase.remoteconfig.FirebaseRemoteConfig. There is no
// server: defaults come from the app's defaults XML (or a map), a fetch brings nothing new, so
// fetchAndActivate completes successfully with false and the active values stay as they were.
// activatedConfigs/defaultConfigs are the stand-in's value holders (read by the project's RemoteConfigStore).
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    private static FirebaseRemoteConfig instance;

    public final Map<String, String> activatedConfigs = new HashMap<>();
    public final Map<String, String> defaultConfigs = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();

    private FirebaseRemoteConfig() {
    }

    /**
     * Needs no initialized Firebase app, while the SDK's getInstance throws IllegalStateException
     * when none exists.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Only stored, since nothing fetches here, while the SDK uses the interval to throttle
        // fetches.
        this.settings = settings;
        return done(null);
    }

    /** Reads {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>}. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, Object> defaults = new HashMap<>();
        try {
            XmlResourceParser parser = application().getResources().getXml(resourceId);
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName())) {
                        if (key != null && value != null) {
                            defaults.put(key, value);
                        }
                        key = null;
                        value = null;
                    }
                    tag = null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    if ("key".equals(tag)) {
                        key = parser.getText();
                    } else if ("value".equals(tag)) {
                        value = parser.getText();
                    }
                }
            }
        } catch (Exception e) {
            TaskCompletionSource<Void> source = new TaskCompletionSource<>();
            source.setException(e);
            return source.getTask();
        }
        return setDefaultsAsync(defaults);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this) {
            defaultConfigs.clear();
            for (Map.Entry<String, Object> entry : defaults.entrySet()) {
                defaultConfigs.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return done(null);
    }

    public Task<Boolean> fetchAndActivate() {
        return done(Boolean.FALSE);
    }

    public synchronized String getString(String key) {
        String value = activatedConfigs.get(key);
        if (value == null) {
            value = defaultConfigs.get(key);
        }
        return value != null ? value : DEFAULT_VALUE_FOR_STRING;
    }

    private static <T> Task<T> done(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    private static Context application() throws Exception {
        return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
    }
}
