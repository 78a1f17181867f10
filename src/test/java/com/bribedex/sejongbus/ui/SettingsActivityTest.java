/*
 * Tests SettingsActivity and the screens it opens: picking an alarm sound in SoundListActivity and
 * taking it back as an activity result, the two switches and the preference keys they write, and
 * the rows leading to version, licence and terms screens. Each test starts from fresh preferences
 * from TestSupport.freshPreferences and reads their SharedPreferences directly to see what was
 * stored. Robolectric only records started activities, so the tests build the next screen from the
 * captured Intent and hand its result back with receiveResult.
 */
package com.bribedex.sejongbus.ui;

import static com.bribedex.sejongbus.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.bribedex.sejongbus.model.SoundItemData;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.bus.holder.SoundItemViewHolder;
import app.bus.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * The SharedPreferences the app reads and writes; tests assert on its raw keys.
     */
    private SharedPreferences prefs;

    @Before
    public void freshPreferences() {
        prefs = TestSupport.freshPreferences().prefs;
    }

    /** Job 22. */
    @Test
    public void choosingTheThirdSound_showsItsNameInSettings_andStoresItsId() {
        // The third sound, expected in row 2 of the sound list.
        RingtoneFileEnums third = RingtoneFileEnums.values()[2];
        // Registers a 1000 ms clip with no preparation delay for the sound's resource URI, so the
        // shadow player can prepare and play the preview.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                        "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + third.getResId()),
                new ShadowMediaPlayer.MediaInfo(1000, 0));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView soundName = settings.findViewById(R.id.text_show_sound_name);
        // With fresh preferences the default RING_BASIC is shown.
        assertEquals(RingtoneFileEnums.RING_BASIC.getUiName(), soundName.getText().toString());

        settings.findViewById(R.id.frame_select_sound).performClick();
        // The request Intent is kept for two uses: building the sound list and handing back the
        // result.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SoundListActivity.class.getName(), request.intent.getComponent().getClassName());

        // the sound list is made anew with no preferences object, as after the process was restored
        AppPreferences.instance = null;
        SoundListActivity soundList = Robolectric.buildActivity(SoundListActivity.class, request.intent).setup().get();
        RecyclerView list = layout(soundList.findViewById(R.id.recycler_sound_list));
        assertEquals(RingtoneFileEnums.values().length, list.getAdapter().getItemCount());
        SoundItemViewHolder first = (SoundItemViewHolder) list.findViewHolderForAdapterPosition(0);
        // Row 0 is checked, so the current default sound sits at position 0.
        assertTrue("the current sound is checked", first.checkView.isChecked());

        SoundItemViewHolder row = (SoundItemViewHolder) list.findViewHolderForAdapterPosition(2);
        assertEquals(third.getUiName(), row.titleText.getText().toString());
        // Waits until the row has its play icon drawable, so it is fully bound before the tap.
        TestSupport.waitFor(() -> row.playIcon.getDrawable() != null);
        row.itemView.performClick();
        // Idling the main looper runs what the tap posted, and the new layout rebinds the rows so
        // the checks read fresh state.
        shadowOf(Looper.getMainLooper()).idle();
        layout(list);
        assertTrue("the tapped sound is checked",
                ((SoundItemViewHolder) list.findViewHolderForAdapterPosition(2)).checkView.isChecked());
        assertFalse(((SoundItemViewHolder) list.findViewHolderForAdapterPosition(0)).checkView.isChecked());
        assertNotNull("a preview plays", soundList.mediaPlayer);
        assertTrue(soundList.mediaPlayer.isPlaying());
        assertTrue(((SoundItemData) soundList.soundAdapter.items.get(2)).isPlaying());

        // The back button ends the list with RESULT_OK and the chosen sound id under KEY_SOUND_ID.
        soundList.findViewById(R.id.imgbtn_back).performClick();
        assertTrue(soundList.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(soundList).getResultCode());
        Intent result = shadowOf(soundList).getResultIntent();
        assertEquals(third.getSoundId(), result.getIntExtra("KEY_SOUND_ID", 0));

        // Handing the result to settings must update the shown name, write KEY_ALARM_SOUND_ID and
        // be seen by the AppPreferences instance.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals(third.getUiName(), soundName.getText().toString());
        assertEquals(third.getSoundId(), prefs.getInt("KEY_ALARM_SOUND_ID", 0));
        assertEquals(third.getSoundId(), AppPreferences.getInstance(settings).getAlarmSoundId());
    }

    @Test
    public void soundList_opensOnTheStoredSound_systemBackReturnsIt_andTheCopyrightLinkOpens() {
        RingtoneFileEnums stored = RingtoneFileEnums.RING5;
        // commit() writes synchronously, so the settings screen built next reads RING5 when it is
        // created.
        prefs.edit().putInt("KEY_ALARM_SOUND_ID", stored.getSoundId()).commit();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(stored.getUiName(), ((TextView) settings.findViewById(R.id.text_show_sound_name)).getText().toString());
        settings.findViewById(R.id.frame_select_sound).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Settings passes the stored sound's list position; the -1 default would show the extra
        // missing.
        assertEquals(stored.getPosition(), intent.getIntExtra("KEY_SOUND_POSITION", -1));

        SoundListActivity soundList = Robolectric.buildActivity(SoundListActivity.class, intent).setup().get();
        RecyclerView list = layout(soundList.findViewById(R.id.recycler_sound_list));
        assertTrue(((SoundItemViewHolder) list.findViewHolderForAdapterPosition(stored.getPosition())).checkView.isChecked());

        soundList.findViewById(R.id.text_sound_copyright).performClick();
        assertEquals(CopyrightSoundActivity.class.getName(),
                shadowOf(soundList).getNextStartedActivity().getComponent().getClassName());

        // System back also returns RESULT_OK with the stored sound, even when no row was tapped.
        soundList.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(soundList).getResultCode());
        assertEquals(stored.getSoundId(), shadowOf(soundList).getResultIntent().getIntExtra("KEY_SOUND_ID", 0));
    }

    /** Job 21: each switch writes the other's key (jobs.md F16), the vibrate one only on a press; the switches show them crossed. */
    @Test
    public void switches_storeTheCrossedKeys_andShowThemCrossed() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Switch vibrate = settings.findViewById(R.id.switch_is_vibrate_setting);
        Switch sound = settings.findViewById(R.id.switch_is_sound_setting);
        assertTrue("follows pref 'sound' (default on)", vibrate.isChecked());
        assertTrue("follows pref 'vibrate' (default on)", sound.isChecked());

        // A change made without a press is ignored by the listener, so nothing is stored; the
        // switch is then set back on.
        vibrate.setChecked(false);
        assertFalse("not pressed: nothing stored", prefs.contains("sound"));
        vibrate.setChecked(true);

        // With the pressed state set, the click toggles the switch off and writes false under
        // "sound", leaving "vibrate" unset.
        vibrate.setPressed(true);
        vibrate.performClick();
        assertFalse(vibrate.isChecked());
        assertFalse(prefs.getBoolean("sound", true));
        assertFalse(prefs.contains("vibrate"));
        assertFalse(AppPreferences.getInstance(settings).isSoundEnabled());

        // The sound switch writes "vibrate" on every click with no pressed state: off after the
        // first click, on after the second.
        sound.performClick();
        assertFalse(prefs.getBoolean("vibrate", true));
        sound.performClick();
        assertTrue(prefs.getBoolean("vibrate", false));

        // A new screen reads the stored values: the vibrate switch shows "sound" (false) and the
        // sound switch shows "vibrate" (true).
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((CompoundButton) settings.findViewById(R.id.switch_is_vibrate_setting)).isChecked());
        assertTrue(((CompoundButton) settings.findViewById(R.id.switch_is_sound_setting)).isChecked());
    }

    /** The rows of jobs 23 and 24: version, open-source licences, terms. */
    @Test
    public void rows_openTheirScreens() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // The version row opens VersionUpdateActivity.
        settings.findViewById(R.id.frame_select_version_setting).performClick();
        assertEquals(VersionUpdateActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.frame_select_open_source_setting).performClick();
        Intent licences = shadowOf(settings).getNextStartedActivity();
        assertEquals(OpenSourceActivity.class.getName(), licences.getComponent().getClassName());
        // The licence screen is built from the captured Intent to check its toolbar title.
        assertEquals("오픈소스 정보", TestSupport.text(Robolectric.buildActivity(OpenSourceActivity.class, licences).setup().get(), R.id.title_toolbar));
        settings.findViewById(R.id.text_link_term).performClick();
        Intent browser = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The terms link opens an ACTION_VIEW Intent whose URI uses an http or https scheme.
        assertTrue(browser.getData().getScheme().startsWith("http"));
    }
}
