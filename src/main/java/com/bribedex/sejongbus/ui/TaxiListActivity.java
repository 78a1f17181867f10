/*
 * Shows a fixed list of two call-taxi numbers in a RecyclerView with an adaptive banner ad beneath
 * it, and closes when the toolbar back button is tapped. onCreate sets up the toolbar, adapter,
 * entries and ad in that order. onDestroy clears the adapter's context and tears down the ad view.
 */
package com.bribedex.sejongbus.ui;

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

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.TaxiData;

import adapter.TaxiAdapter;

import java.lang.ref.WeakReference;

import app.bus.ui.BannerAdListener;

public class TaxiListActivity extends AppCompatActivity implements View.OnClickListener {
    public static final int DEFAULT_POSITION = 0;
    /**
     * This activity itself, read back from a WeakReference. It is used as context and click
     * listener and set to null in onDestroy.
     */
    public TaxiListActivity weakActivity;
    public AdView adView;
    public TaxiAdapter taxiAdapter;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                if(! this.isFinishing())
                    this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxi_list);

        weakActivity = new WeakReference<>(this).get();

        /** 1. default activity Views */
        ((TextView)findViewById(R.id.title_toolbar)).setText("세종시 콜택시 안내");
        findViewById(R.id.imgbtn_back).setOnClickListener(weakActivity);

        /** 3. Recycler view */
        taxiAdapter = new TaxiAdapter(weakActivity);
        RecyclerView recyclerTaxiList = findViewById(R.id.recycler_taxi_list);
        recyclerTaxiList.setNestedScrollingEnabled(false);
        recyclerTaxiList.setLayoutManager(new LinearLayoutManager(weakActivity));
        recyclerTaxiList.setAdapter(taxiAdapter);

        // Entries are hard-coded name and phone pairs, and the list is refreshed after each add.
        TaxiData city1 = new TaxiData("세종시 통합 콜",
                                    "044-862-5000");
        taxiAdapter.items.add(city1);
        taxiAdapter.notifyDataSetChanged();

        TaxiData city2 = new TaxiData("장애인 전용 누리콜택시",
                                    "1899-9042");
        taxiAdapter.items.add(city2);
        taxiAdapter.notifyDataSetChanged();

        LinearLayout linearForAd = findViewById(R.id.linear_for_ad);

        // The ad is built only when the layout has the ad container.
        if(null != linearForAd && null != weakActivity) {
            adView = new AdView(weakActivity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.ad_taxi_list_unit));
            linearForAd.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Screen width in dp for the adaptive banner; for example, 1440 px / 3.5 density = 411
            // dp after the cast truncates.
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(weakActivity, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        // BannerAdListener is attached only if an ad view exists.
        if(null != adView)
            adView.setAdListener(new BannerAdListener());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Setting the adapter's context to null removes its reference to this activity.
        if(null != taxiAdapter) {
            if(null != taxiAdapter.context)
                taxiAdapter.context = null;
            taxiAdapter = null;
        }

        // The ad view is taken out of its parent, then destroyed.
        if(null != adView) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if(null != weakActivity)
            weakActivity = null;
    }
}
