/*
 * Lets the user pick the arrival alarm sound from a list built from RingtoneFileEnums, with a
 * banner ad below it. The adapter holds the rows, the selected index and the playing row, and this
 * activity passes itself to the adapter as both context and selection listener. When the user
 * leaves by the system back button or the toolbar back icon, returnSelectedSound saves the chosen
 * sound id to preferences and returns it to the caller as a RESULT_OK extra. onDestroy releases
 * the adapter's references, the ad view and any media player.
 */
package com.bribedex.sejongbus.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bus.util.AppPreferences;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.SoundItemData;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;

import adapter.SoundItemAdapter;

import java.lang.ref.WeakReference;

import app.bus.ui.SoundListAdListener;
import listener.SoundSelectionListener;

public class SoundListActivity extends AppCompatActivity implements View.OnClickListener,
        SoundSelectionListener, MediaPlayer.OnCompletionListener {
    //---------- 맴버변수 ----------//
    public static final int DEFAULT_POSITION = 0;
    /**
     * Position the caller passes under KEY_SOUND_POSITION. It is given to the adapter when the
     * adapter is built.
     */
    public int soundPosition;
    public boolean isPlaying = false;
    public int pendingSoundId = -3000;
    public AdView adView;
    /**
     * Holds this activity itself, read straight back from a WeakReference. It is used as the
     * context and listener below and set to null in onDestroy.
     */
    public SoundListActivity weakActivity;
    public AppPreferences preferences;
    public SoundItemAdapter soundAdapter;
    public MediaPlayer mediaPlayer;

    /**
     * Reads the sound id of the adapter's selected row and writes it under KEY_ALARM_SOUND_ID with
     * a synchronous commit. It then returns the same id to the caller under KEY_SOUND_ID.
     * selectedIndex must be a valid index into items, or get throws.
     */
    public final void returnSelectedSound() {
        int selectedId = soundAdapter.items
                .get(soundAdapter.selectedIndex)
                .getSoundId();

        // When preferences is null the id is not written here; the instance is only fetched again.
        if(null != preferences) {
            preferences.editor.putInt("KEY_ALARM_SOUND_ID", selectedId);
            preferences.editor.commit();
        } else
            preferences = AppPreferences.getInstance(weakActivity);

        Intent intent = new Intent(weakActivity, SettingsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_SOUND_ID",
                soundAdapter.items.get(soundAdapter.selectedIndex).getSoundId());
        intent.putExtras(bundle);
        // setResult runs before finish so the caller receives RESULT_OK with the sound id extra.
        setResult(RESULT_OK, intent);

        if(! isFinishing())
            finish();
    }

    @Override public final void onBackPressed() {
        // When this screen is alone in its task, MainActivity is started first so a main screen
        // exists once this one closes.
        if(isTaskRoot()) {
            Intent mainIntent = new Intent(weakActivity, MainActivity.class);
            startActivity(mainIntent);
            returnSelectedSound();
        } else {
            returnSelectedSound();
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                returnSelectedSound();
                if(! isFinishing())
                    finish();
                break;
            case R.id.text_sound_copyright:
                Intent intent = new Intent(weakActivity, CopyrightSoundActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Called when a preview finishes playing. A lastCheckedPosition of -9000 marks that no row is
     * playing; otherwise that row's playing flag is cleared, the marker is reset and the list is
     * redrawn. The player is then released and set to null, so the next preview needs a new
     * MediaPlayer.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        if(soundAdapter.lastCheckedPosition != -9000) {
            soundAdapter.items.get(soundAdapter.lastCheckedPosition).setPlaying(false);
            soundAdapter.lastCheckedPosition = -9000;
            soundAdapter.notifyDataSetChanged();
        }
        mediaPlayer.stop();
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        isPlaying = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sound_list);
        preferences = AppPreferences.getInstance(this);
        weakActivity = new WeakReference<>(this).get();

        Intent intent = getIntent();
        // The caller must supply an extras bundle; without one getExtras returns null and this
        // line throws.
        soundPosition = intent.getExtras().getInt("KEY_SOUND_POSITION");

        /** 1. default activity Views */
        ((TextView)findViewById(R.id.title_toolbar)).setText("도착 알림음 설정");
        findViewById(R.id.imgbtn_back).setOnClickListener(weakActivity);
        findViewById(R.id.text_sound_copyright).setOnClickListener(weakActivity);

        /** 2. Recycler view */
        soundAdapter = new SoundItemAdapter(weakActivity, soundPosition, weakActivity);
        RecyclerView recyclerSoundList = findViewById(R.id.recycler_sound_list);
        recyclerSoundList.setNestedScrollingEnabled(false);
        recyclerSoundList.setLayoutManager(new LinearLayoutManager(weakActivity));
        recyclerSoundList.setAdapter(soundAdapter);

        /** 3. Initial item data */
        for (RingtoneFileEnums fileEnums : RingtoneFileEnums.values()) {
            SoundItemData data = new SoundItemData();
            data.setPosition(fileEnums.getPosition());
            data.setResId(fileEnums.getResId());
            data.setUiName(fileEnums.getUiName());
            data.setSoundId(fileEnums.getSoundId());
            data.setPlaying(false);
            soundAdapter.items.add(data);
            soundAdapter.notifyDataSetChanged();
        }

        /** 4. Ad view */
        LinearLayout linearForAd = findViewById(R.id.linear_for_ad);

        if(null != linearForAd && null != weakActivity) {
            adView = new AdView(weakActivity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.ad_sound_list_unit));
            linearForAd.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Converts the screen width from pixels to dp for the adaptive banner; for example,
            // 1080 px at density 3.0 gives 360 dp.
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(weakActivity, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        // The listener is attached only when the ad view was created above.
        if(null != adView)
            adView.setAdListener(new SoundListAdListener());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clearing the adapter's context and selection listener drops its references back to this
        // activity.
        if(null != soundAdapter) {
            if(null != soundAdapter.context)
                soundAdapter.context = null;

            if(null != soundAdapter.selectionListener)
                soundAdapter.selectionListener = null;

            soundAdapter = null;
        }

        if(null != adView) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        // A preview may still be playing at this point, so it is stopped before the player is
        // released.
        if(null != mediaPlayer) {
            if(mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if(null != weakActivity)
            weakActivity = null;

        if(null != preferences)
            preferences = null;
    }
}
