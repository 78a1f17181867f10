package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 * 하단 배너 광고 리스너
 * 앱 하단 배너를 통해 광고를 표시하는 부분에 대한 처리를 담당
 */
public final class AlarmAdListener extends AdListener {
	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		// Only reads the error code and string without keeping them, then defers to the base
		// listener.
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
