package app.bus.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.bribedex.sejongbus.ui.SetOffBusSearchAlarmActivity;

import java.util.Objects;

/**
 * 앱 하단 배너를 통해 광고를 표시하는 부분에 대한 처리를 담당하는 리스너 (SetOffBusSearchAlarmActivity)
 */
public final class OffBusSearchAdListener extends AdListener {
	/**
	 * activity context
	 */
	public final SetOffBusSearchAlarmActivity activity;
	
	/**
	 * 생성자
	 *
	 * @param activity activity context
	 */
	public OffBusSearchAdListener(SetOffBusSearchAlarmActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onAdClosed() {
		super.onAdClosed();
	}
	
	@Override
	public final void onAdFailedToLoad(LoadAdError adError) {
		// The tag is read but not used; the only effect is needing a non-null activity.
		String tag = activity.logTag;
		// The code and string are discarded, so a load failure leaves the screen unchanged.
		Objects.toString(adError);
		adError.getCode();
		super.onAdFailedToLoad(adError);
	}
	
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
	}
}
