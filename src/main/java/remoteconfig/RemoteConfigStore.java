package remoteconfig;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Reads remote config parameters from the active (fetched and activated) and the default values.
 */
public final class RemoteConfigStore {
    /**
     * Case-insensitive and whole-string: "Yes" is true, but "yes " matches neither pattern.
     */
    public static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    /**
     * The empty alternative makes an empty value read as false.
     */
    public static final Pattern FALSE_PATTERN = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    public final Map<String, String> activeConfigs;
    public final Map<String, String> defaultConfigs;

    public RemoteConfigStore(Map<String, String> activeConfigs, Map<String, String> defaultConfigs) {
        this.activeConfigs = activeConfigs;
        this.defaultConfigs = defaultConfigs;
    }

    /** The value of the key in the given configs, or null when it has none. */
    public static String getStringValue(Map<String, String> configs, String key) {
        // A missing key and a key mapped to null both give null.
        return configs.get(key);
    }

    /** The configs a value was read from, as handed to the listeners. */
    public static Map<String, String> getContainer(Map<String, String> configs) {
        return configs;
    }

    /** No listeners are registered for parameter reads. */
    public void notifyListeners(String key, Map<String, String> container) {
    }
}
