/*
 * Ad callbacks for the real-time location screen that show its ad container only once an ad has
 * loaded and hide the container when loading fails.
 */
package app.bus.ui;

import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribedex.sejongbus.ui.RealTimeLocationActivity;

import java.util.Objects;

public final class RealTimeAdListener extends AdListener {
    public final RealTimeLocationActivity activity;

    public RealTimeAdListener(RealTimeLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        activity.adContainer.setVisibility(View.GONE);
        String tag = activity.tag;
        Objects.toString(adError);
        adError.getCode();
        // When the load error has an underlying cause, its text is written to the Crashlytics log
        // before the base handler runs.
        AdError cause = adError.getCause();
        // a load error does not always carry an underlying cause
        if (cause != null) {
            FirebaseCrashlytics.getInstance().log(cause.toString());
        }
        super.onAdFailedToLoad(adError);
    }

    @Override public void onAdLoaded() {
        activity.adContainer.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

    @Override public void onAdClosed() {
        super.onAdClosed();
    }
}
