package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bribedex.sejongbus.ui.SettingsActivity;

import java.util.Objects;

/**
 * 하단 배너 광고 리스너
 * 앱 하단 배너를 통해 광고를 표시하는 부분에 대한 처리를 담당 (SettingsActivity)
 */
public final class SettingsAdListener extends AdListener {
	/**
	 * Activity context
	 */
	public final SettingsActivity activity;
	
	/**
	 * 생성자
	 *
	 * @param activity 액티비티 context
	 */
	public SettingsAdListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		// The tag is read but not used, so the activity must not be null.
		String tag = activity.logTag;
		Objects.toString(adError);
		// The code and string are discarded, and the base listener handles the failure.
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
