/*
 * Ad callbacks for the favorites editing screen; each one passes its event to the base AdListener,
 * and a failed load only reads the error and the activity's tag, changing nothing on screen.
 */
package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bribedex.sejongbus.ui.EditFavoriteActivity;

import java.util.Objects;

public final class EditFavoriteAdListener extends AdListener {
    public final EditFavoriteActivity activity;

    public EditFavoriteAdListener(EditFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override public void onAdFailedToLoad(LoadAdError adError) {
        String tag = activity.tag;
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
