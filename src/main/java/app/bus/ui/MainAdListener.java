/*
 * Forwards banner ad load, close and load-failure callbacks to the default handling of the base
 * AdListener.
 */
package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 * 하단 배너 광고 리스너
 */
public final class MainAdListener extends AdListener {
	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		Objects.toString(adError);
		adError.getCode();
		
		// A null adError throws at getCode() before this call is reached.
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
