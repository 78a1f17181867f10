package com.bribedex.sejongbus.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;

import app.bus.ui.AdLoadListener;

import java.lang.ref.WeakReference;

public class CopyrightSoundActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this instance in onCreate and cleared in onDestroy; the ad is built only while it is
     * non-null.
     */
    public CopyrightSoundActivity activity;
    public AdView adView;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_copyright_sound);

        activity = new WeakReference<>(this).get();

        ImageButton imgbtn_back = findViewById(R.id.imgbtn_back);
        // The activity is its own click listener, through the activity field.
        imgbtn_back.setOnClickListener(activity);

        TextView title = findViewById(R.id.title_toolbar);
        title.setText("Copyrights");

        setViewAndAdView();

        if (adView != null) {
            // adView stays null when the layout has no ad container, hence the check; the listener
            // is attached after loadAd has been called.
            adView.setAdListener(new AdLoadListener());
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Detaches the ad from its container before destroying it; the parent must exist because
        // the ad was added to it.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgbtn_back: {
                // Skips finish if the activity is already finishing.
                if(!isFinishing()) {
                    finish();
                }
                break;
            }

            default: break;
        }
    }

    private void setViewAndAdView() {
        ViewGroup adContainer = findViewById(R.id.frame_wrapper_for_adview);

        if (adContainer != null && activity != null) {
            adView = new AdView(activity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.ad_copyright_unit));

            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in dp for the adaptive banner, e.g. 1440 pixels at density 3.5 gives 411.4,
            // truncated to 411.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
    }
}
