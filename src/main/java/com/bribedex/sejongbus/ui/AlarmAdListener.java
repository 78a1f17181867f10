package com.bribedex.sejongbus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 * Shows the fragment's refresh button whether the banner loads or fails, so the refresh control
 * never depends on the ad.
 */
public final class AlarmAdListener extends AdListener {
    public final AlarmActivity alarmActivity;

    @Override public final void onAdFailedToLoad(LoadAdError adError) {
        // The fragment may not be attached yet, and the cast assumes it is always a
        // BusAlarmFragment.
        if(null != alarmActivity.fragment)
            ((BusAlarmFragment) alarmActivity.fragment).showRefreshButton();

        // Error details are evaluated but not reported
        Objects.toString(adError);
        adError.getCode();
        super.onAdFailedToLoad(adError);
    }

    @Override public final void onAdLoaded() {
        if(null != alarmActivity.fragment)
            ((BusAlarmFragment) alarmActivity.fragment).showRefreshButton();

        super.onAdLoaded();
    }

    public AlarmAdListener(AlarmActivity alarmActivity) {
        super();
        this.alarmActivity = alarmActivity;
    }
}
