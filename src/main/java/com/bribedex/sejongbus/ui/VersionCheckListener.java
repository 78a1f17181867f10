/*
 * Runs once the remote config task ends, whether or not it succeeded. It resolves the
 * is_gongmaje_on flag and saves it to preferences, then gates startup. If
 * AppVersionUtils.isUpdateRequired holds for the remote lowest_version, an update dialog leads to
 * the store and closes the splash; otherwise goToMain continues.
 */
package com.bribedex.sejongbus.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import tasks.ConfigTask;
import tasks.OnConfigCompleteListener;

import app.bus.util.AppPreferences;
import app.bus.util.AppVersionUtils;
import app.bus.util.DialogHelper;

import remoteconfig.RemoteConfigStore;

public final class VersionCheckListener implements OnConfigCompleteListener<Boolean> {
    public final SplashActivity activity;

    public VersionCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(ConfigTask<Boolean> task) {
        if (task.isSuccessful()) {
            boolean updated = task.getResult();
        }

        String lowestVersion = activity.remoteConfig.getString("lowest_version");
        RemoteConfigStore handler = activity.remoteConfig.parameterHandler;
        String activeValue = RemoteConfigStore.getStringValue(handler.activeConfigs, "is_gongmaje_on");
        boolean isOn = true;
        // An active value matching TRUE_PATTERN gives true and one matching FALSE_PATTERN gives
        // false, and each notifies listeners. Any other or missing active value falls back to the
        // default, where only a TRUE_PATTERN match gives true. Example: if both values are missing
        // the result is false; an unmatched active value with a default matching TRUE_PATTERN
        // gives true.
        resolved: {
            if (activeValue != null) {
                if (RemoteConfigStore.TRUE_PATTERN.matcher(activeValue).matches()) {
                    handler.notifyListeners("is_gongmaje_on", RemoteConfigStore.getContainer(handler.activeConfigs));
                    break resolved;
                }
                if (RemoteConfigStore.FALSE_PATTERN.matcher(activeValue).matches()) {
                    handler.notifyListeners("is_gongmaje_on", RemoteConfigStore.getContainer(handler.activeConfigs));
                    isOn = false;
                    break resolved;
                }
            }
            // fall back to the default values
            String defaultValue = RemoteConfigStore.getStringValue(handler.defaultConfigs, "is_gongmaje_on");
            if (defaultValue != null) {
                if (!RemoteConfigStore.TRUE_PATTERN.matcher(defaultValue).matches()) {
                    if (!RemoteConfigStore.FALSE_PATTERN.matcher(defaultValue).matches()) {
                        String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean",
                                "is_gongmaje_on");
                    }
                    isOn = false;
                }
            } else {
                String.format("No value of type '%s' exists for parameter key '%s'.", "Boolean", "is_gongmaje_on");
                isOn = false;
            }
        }
        AppPreferences preferences = activity.preferences;
        // Committed before the version check, so the flag is stored on both the update path and
        // the main path.
        preferences.editor.putBoolean("key_gongmaje_on", isOn);
        preferences.editor.commit();
        // lowest_version is read whether or not the fetch succeeded.
        if (AppVersionUtils.isUpdateRequired(lowestVersion, activity.weakActivity)) {
            DialogHelper.showUpdateDialog(activity.weakActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                    intent.setData(uri);
                    dialog.dismiss();
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No store app: the splash still closes below, so the gate holds.
                        e.printStackTrace();
                    }

                    // The isFinishing check skips finish when the activity is already closing.
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            });
        } else {
            activity.goToMain();
        }
    }
}
