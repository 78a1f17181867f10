/*
 * Listens for banner ad events; each of the three callbacks ends by handing the event to the
 * default AdListener behavior.
 */
package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public final class BannerAdListener extends AdListener {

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
