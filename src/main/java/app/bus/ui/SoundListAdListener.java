/*
 * Hands each banner ad callback (load, close, load failure) straight to the base AdListener,
 * adding no screen-specific behaviour.
 */
package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 * 하단 배너 광고 리스너 (SoundListActivity)
 */
public final class SoundListAdListener extends AdListener {
	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		Objects.toString(adError);
		adError.getCode();
		// Reached only with a non-null adError, since getCode() above throws on null.
		super.onAdFailedToLoad(adError);
	}
	
	@Override
	public final void onAdClosed() {
		super.onAdClosed();
	}
	
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
	}
}
