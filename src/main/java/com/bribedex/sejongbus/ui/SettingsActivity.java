/*
 * Settings screen that shows the app version, a new-version badge driven by a remote config value,
 * the selected alarm sound's name, two switches stored in AppPreferences, and an adaptive banner
 * ad. onCreate reads the preferences, refreshes remote config at most once per hour and routes
 * clicks to onClick. The sound picker is started for result with request code 102, and
 * onActivityResult shows the sound it returns. onCheckedChanged writes switch changes to the
 * shared preference editor and commits them at once. onDestroy cancels vibration and releases the
 * banner and held references.
 */
package com.bribedex.sejongbus.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.bus.ui.SettingsAdListener;
import app.bus.util.AppPreferences;
import app.bus.util.AppVersionUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;

import java.lang.ref.WeakReference;

public class SettingsActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    public SettingsActivity selfActivity;
    public AppPreferences preferenceHelper;
    public FirebaseRemoteConfig remoteConfigHelper;
    public Vibrator vibrator;
    public AdView adView;
    public TextView soundNameText;
    public Switch vibrateSwitch, alarmSwitch;
    /**
     * Current alarm sound id: read from preferences in onCreate and again before opening the
     * picker, and replaced by the picker's result.
     */
    public int soundId;
    public String logTag = "SettingsActivity";


    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_settings);
        selfActivity = new WeakReference<SettingsActivity>(this).get();
        preferenceHelper = AppPreferences.getInstance(selfActivity);

        ImageButton backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(selfActivity);

        TextView toolbarTitle = findViewById(R.id.title_toolbar);
        toolbarTitle.setText(R.string.actionbar_title_setting);

        FrameLayout licenseButton = findViewById(R.id.frame_select_open_source_setting);
        licenseButton.setOnClickListener(selfActivity);
        FrameLayout versionCheckButton = findViewById(R.id.frame_select_version_setting);
        versionCheckButton.setOnClickListener(selfActivity);
        FrameLayout miseAirInfoButton = findViewById(R.id.frame_select_mise_air_info_setting);
        miseAirInfoButton.setOnClickListener(selfActivity);
        FrameLayout soundButton = findViewById(R.id.frame_select_sound);
        soundButton.setOnClickListener(selfActivity);

        TextView versionTextView = findViewById(R.id.text_version_setting);

        TextView termTextView = findViewById(R.id.text_link_term);
        termTextView.setOnClickListener(selfActivity);

        versionTextView.setText(AppVersionUtils.getVersionName(selfActivity));

        ImageView hasNewEventView = findViewById(R.id.img_has_new_version_setting);

        remoteConfigHelper = FirebaseRemoteConfig.getInstance();

        long latestFetchTime = System.currentTimeMillis();
        // Throttle on the stored fetch time, which reads 0 when absent so the first run fetches.
        // Example: stored 1,000,000 and now 4,700,000 give 3,700,000, which is more than 3,600,000
        // ms, so a fetch starts.
        boolean isFetchTimePassed = (latestFetchTime - preferenceHelper.prefs.getLong("KEY_FETCH_TIME_FOR_REMOTE", 0L) > 3600000L);

        if (isFetchTimePassed) {
            // The new time is committed before the fetch starts, so a failed fetch also waits a
            // full hour before the next try.
            preferenceHelper.editor.putLong("KEY_FETCH_TIME_FOR_REMOTE", latestFetchTime);
            preferenceHelper.editor.commit();
            // On completion the badge reflects now_version from whichever config is active; on
            // failure HideImageOnFailureListener hides the badge.
            remoteConfigHelper.fetchAndActivate()
                    .addOnCompleteListener(selfActivity, new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task) {
                            if (task.isSuccessful()) {
                                boolean activated = task.getResult();
                            }
                            // Runs whether or not the task succeeded and compares the active
                            // now_version with the installed version.
                            if (AppVersionUtils.isUpdateAvailable(remoteConfigHelper.getString("now_version"), selfActivity)) {
                                hasNewEventView.setVisibility(View.VISIBLE);
                            } else {
                                hasNewEventView.setVisibility(View.GONE);
                            }
                        }
                    })
                    .addOnFailureListener(new HideImageOnFailureListener(hasNewEventView));
        } else {
            // Within the hour no fetch is made, and the values activated earlier decide the badge.
            if (AppVersionUtils.isUpdateAvailable(remoteConfigHelper.getString("now_version"), selfActivity)) {
                hasNewEventView.setVisibility(View.VISIBLE);
            } else {
                hasNewEventView.setVisibility(View.GONE);
            }
        }

        // Falls back to RING_BASIC's id only when no preference helper is available.
        if (preferenceHelper != null) {
            soundId = preferenceHelper.getAlarmSoundId();
        } else {
            soundId = RingtoneFileEnums.RING_BASIC.getSoundId();
        }

        soundNameText = findViewById(R.id.text_show_sound_name);
        // Maps the id to its enum to get the name shown to the user.
        String soundName = RingtoneFileEnums.getSoundEnumBySoundId(soundId).getUiName();
        soundNameText.setText(soundName);

        vibrateSwitch = findViewById(R.id.switch_is_vibrate_setting);
        vibrateSwitch.setOnCheckedChangeListener(this);

        alarmSwitch = findViewById(R.id.switch_is_sound_setting);
        alarmSwitch.setOnCheckedChangeListener(this);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        boolean isAlarmEnabled = preferenceHelper.isSoundEnabled();
        boolean isVibrateEnabled = preferenceHelper.isVibrateEnabled();

        // vibrateSwitch follows the sound flag and alarmSwitch the vibrate flag, matching the keys
        // onCheckedChanged writes for each switch. The listeners are already attached, so these
        // setChecked calls can reach onCheckedChanged, but each switch then matches its stored
        // flag and no branch writes.
        if (isAlarmEnabled) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }

        if (isVibrateEnabled) {
            alarmSwitch.setChecked(true);
        } else {
            alarmSwitch.setChecked(false);
        }

        FrameLayout adContainer = findViewById(R.id.frame_wrapper_for_adview);

        if (adContainer != null && selfActivity != null) {
            adView = new AdView(selfActivity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.settings_activity_ad_unit));
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Screen width in dp for the adaptive banner, e.g. 1080 px at density 3.0 gives 360.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(selfActivity, adWidth);

            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        if (adView != null) {
            adView.setAdListener(new SettingsAdListener(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (vibrateSwitch != null) {
            vibrateSwitch = null;
        }
        if (alarmSwitch != null) {
            alarmSwitch = null;
        }
        if (vibrator != null) {
            // Stops any vibration still running from the switch feedback.
            vibrator.cancel();
            vibrator = null;
        }
        if (soundNameText != null) {
            soundNameText = null;
        }
        if (remoteConfigHelper != null) {
            remoteConfigHelper = null;
        }
        if (preferenceHelper != null) {
            preferenceHelper = null;
        }
        // The banner is detached from its container before it is destroyed and released.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
            adView = null;
        }
        if (selfActivity != null) {
            selfActivity = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 102 is the request code used when the sound picker is opened from onClick.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // Uses RING1's id when the result carries no KEY_SOUND_ID, then updates the label;
                // the preference is not written here.
                soundId = data.getExtras().getInt("KEY_SOUND_ID", RingtoneFileEnums.RING1.getSoundId());
                String soundName = RingtoneFileEnums.getSoundEnumBySoundId(soundId).getUiName();
                soundNameText.setText(soundName);
            }

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each switch writes its own preference key, and the write depends on both the stored flag
        // and the new state.
        int clickedViewId = buttonView.getId();
        switch (clickedViewId) {
            // This switch stores "sound". Turning it off writes only on a user tap (isPressed).
            // Turning it on writes true and gives 1000 ms of vibration as feedback, with amplitude
            // 70 through VibrationEffect on API 26 and up.
            case R.id.switch_is_vibrate_setting:
                if (preferenceHelper != null) {
                    preferenceHelper = AppPreferences.getInstance(selfActivity);
                }
                if (preferenceHelper.isSoundEnabled()) {
                    if (!isChecked && buttonView.isPressed()) {
                        preferenceHelper.editor.putBoolean("sound", false);
                        preferenceHelper.editor.commit();
                    }
                } else {
                    if (isChecked) {
                        preferenceHelper.editor.putBoolean("sound", true);
                        preferenceHelper.editor.commit();
                        if (vibrator == null) {
                            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(1000L, 70));
                        } else {
                            vibrator.vibrate(1000L);
                        }
                    }
                }
                break;

            // This switch stores "vibrate", in either direction and without an isPressed check, so
            // state changes made in code also write.
            case R.id.switch_is_sound_setting:
                if (preferenceHelper != null) {
                    preferenceHelper = AppPreferences.getInstance(selfActivity);
                }
                if (preferenceHelper.isVibrateEnabled()) {
                    if (!isChecked) {
                        preferenceHelper.editor.putBoolean("vibrate", false);
                        preferenceHelper.editor.commit();
                    }
                } else {
                    if (isChecked) {
                        preferenceHelper.editor.putBoolean("vibrate", true);
                        preferenceHelper.editor.commit();
                        preferenceHelper.isVibrateEnabled();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int clickedViewId = v.getId();
        switch (clickedViewId) {
            case R.id.frame_select_open_source_setting:
                Intent openSourceIntent = new Intent(this, OpenSourceActivity.class);
                startActivity(openSourceIntent);
                break;

            case R.id.imgbtn_back:
                finish();
                break;

            // Refreshes soundId so the picker opens at the stored sound's list position; the
            // choice comes back through onActivityResult with code 102.
            case R.id.frame_select_sound:
                if (preferenceHelper != null) {
                    soundId = preferenceHelper.getAlarmSoundId();
                } else {
                    soundId = RingtoneFileEnums.RING_BASIC.getSoundId();
                }
                Intent intent = new Intent(selfActivity, SoundListActivity.class);
                intent.putExtra("KEY_SOUND_POSITION", RingtoneFileEnums.getSoundEnumBySoundId(soundId).getPosition());
                startActivityForResult(intent, 102);
                break;

            case R.id.frame_select_version_setting:
                Intent versionUpdateIntent = new Intent(this, VersionUpdateActivity.class);
                startActivity(versionUpdateIntent);
                break;

            case R.id.text_link_term:
                // Opens the terms page in whatever app handles ACTION_VIEW for that URI.
                Intent intentTermLink = new Intent(Intent.ACTION_VIEW);
                intentTermLink.setData(Uri.parse("https://terms.example/terms"));
                startActivity(intentTermLink);
                break;
        }
    }
}
