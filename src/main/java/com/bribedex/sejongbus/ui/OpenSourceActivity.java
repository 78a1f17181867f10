/*
 * Shows a fixed open-source information screen with a back button and an anchored adaptive banner
 * ad under the content. onCreate inflates the layout and routes the back button to onClick, which
 * finishes the activity. It then creates an AdView inside the frame container, sizes it through
 * getAdSize and starts loading. onDestroy detaches and destroys that AdView. getAdSize reads the
 * activity field as its Context, so it can only run after onCreate has assigned that field.
 */
package com.bribedex.sejongbus.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;

import java.lang.ref.WeakReference;

import app.bus.ui.BannerAdListener;

public class OpenSourceActivity extends AppCompatActivity
        implements View.OnClickListener {

    /**
     * Set in onCreate to this same activity, since the WeakReference is read back at once, and
     * cleared in onDestroy; the AdView constructor and getAdSize use it as their Context.
     */
    public OpenSourceActivity activity;
    public AdView adView;

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.imgbtn_back:{
                finish();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source);

        final WeakReference<OpenSourceActivity> activityWeakReference = new WeakReference<OpenSourceActivity>(this);
        activity = activityWeakReference.get();

        /* 상단 툴바 초기화 */
        final ImageButton backBtn = findViewById(R.id.imgbtn_back);
        backBtn.setOnClickListener(this);

        /* 상단 타이틀 초기화 */
        final TextView titleTv = findViewById(R.id.title_toolbar);
        titleTv.setText("오픈소스 정보");

        /* 배너 광고 설정 부분 */
        final FrameLayout adContainerView = findViewById(R.id.frame_wrapper_for_adview);

        // The ad is built only when the layout has the container, otherwise adView stays null and
        // the listener and onDestroy steps for it are skipped.
        if(adContainerView != null && activity != null){

            adView = new AdView(activity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.opensource_info_ad_unit));

            adContainerView.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            adView.setAdSize(adSize);

            // Start loading the ad in the background.
            adView.loadAd(adRequest);
        }

        if(adView != null){
            adView.setAdListener(new BannerAdListener());
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();


        // Detaches the view from its container before destroying it, so the layout keeps no
        // destroyed ad as a child.
        if(adView != null){
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }
        if(activity != null){
            activity = null;
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to a density-independent width: for example, 1080 px at density
        // 2.75 gives 392.7, which is truncated to 392 dp for the adaptive banner.
        int adWidth = (int) (widthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }
}
