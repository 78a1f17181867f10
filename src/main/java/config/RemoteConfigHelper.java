package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import remoteconfig.RemoteConfigStore;
import tasks.ConfigTask;

/**
 * The app's access to Firebase remote config: fetch-and-activate, string values and the parameter
 * store behind them.
 */
public final class RemoteConfigHelper {
    private static RemoteConfigHelper instance;

    public final FirebaseRemoteConfig remoteConfig;
    public final RemoteConfigStore parameterHandler;

    private RemoteConfigHelper(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
        // The store is built from this same remoteConfig's activated and default configs, so both
        // read one source.
        this.parameterHandler = new RemoteConfigStore(remoteConfig.activatedConfigs, remoteConfig.defaultConfigs);
    }

    /**
     * Created lazily on first call under the class lock; every later call returns the same
     * instance, bound to the default FirebaseRemoteConfig.
     */
    public static synchronized RemoteConfigHelper getInstance() {
        if (instance == null) {
            instance = new RemoteConfigHelper(FirebaseRemoteConfig.getInstance());
        }
        return instance;
    }

    /** Fetches and activates; the task's result tells whether new values were activated. */
    public ConfigTask<Boolean> fetch() {
        return new ConfigTask<>(remoteConfig.fetchAndActivate());
    }

    /**
     * Reads only the activated values, falling back to in-app defaults when the key has none.
     */
    public String getString(String key) {
        return remoteConfig.getString(key);
    }
}
