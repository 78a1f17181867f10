package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 하단배너 광고 리스너
 앱 하단 배너를 통해 광고를 표시하는 부분에 대한 처리를 담당
 */
public final class MoreBannerAdListener extends AdListener {
	/**
	 * Only reads the error code and string without keeping them, then defers to the base listener;
	 * load failures change nothing here.
	 */
	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		// The result is discarded; this line only has an effect if adError is null, which it does
		// not check.
		Objects.toString(adError);
		adError.getCode();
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
