package com.bribedex.sejongbus.ui;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Shows the arrival screen's refresh button whether the banner loads or fails, so the refresh
 * control never depends on the ad.
 */
public final class BannerAdListener extends AdListener {
    /**
     * The listener keeps a strong reference to the activity and reads its refreshFab field
     * directly on each ad callback.
     */
    public final RealTimeBusArriveActivity activity;

    public BannerAdListener(RealTimeBusArriveActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        // refreshFab may still be null here; the check skips showing it rather than throwing. Both
        // outcomes show it, so it appears after whichever comes first.
        if (null != activity.refreshFab) {
            activity.refreshFab.setVisibility(View.VISIBLE);
        }
        super.onAdFailedToLoad(adError);
    }

    @Override
    public final void onAdLoaded() {
        if (null != activity.refreshFab) {
            activity.refreshFab.setVisibility(View.VISIBLE);
        }
        super.onAdLoaded();
    }
}
