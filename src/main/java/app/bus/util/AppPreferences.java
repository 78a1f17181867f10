/*
 * Wraps one private SharedPreferences file, "SHARED_PREFS_FILE", as a lazily made shared instance,
 * and reads the alarm vibrate, sound and sound-id settings and a stored database version, each
 * with a default.
 */
package app.bus.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;

public final class AppPreferences {
    public static AppPreferences instance = null;
    public final SharedPreferences.Editor editor;
    public final SharedPreferences prefs;

    public AppPreferences(final Context context) {
        prefs = context.getSharedPreferences("SHARED_PREFS_FILE", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * The first call creates the instance; contexts passed on later calls are ignored.
     */
    public static AppPreferences getInstance(final Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public final boolean isVibrateEnabled() {
        return prefs.getBoolean("vibrate", true);
    }

    public final boolean isSoundEnabled() {
        return prefs.getBoolean("sound", true);
    }

    public final int getAlarmSoundId() {
        return prefs.getInt("KEY_ALARM_SOUND_ID", RingtoneFileEnums.RING_BASIC.getSoundId());
    }

    public final String getDbVersion() {
        // Returns the fixed default string when no version has been stored.
        return prefs.getString("key_db_ver_for_seached_db", "0033");
    }
}
