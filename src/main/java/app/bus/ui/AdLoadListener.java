/*
 * Ad callbacks that only pass each event on to the base AdListener; a failed load reads the error
 * but takes no other action.
 */
package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public final class AdLoadListener extends AdListener {
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Objects.toString(adError);
        adError.getCode();
        super.onAdFailedToLoad(adError);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
    }
}
