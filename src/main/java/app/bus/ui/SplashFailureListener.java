package app.bus.ui;

import com.bribedex.sejongbus.ui.SplashActivity;

import tasks.FailureListener;

/**
 * 스플래쉬 작업 실패 리스너
 * 실패해도 메인 화면으로 이동하고 예외 출력
 */
public final class SplashFailureListener implements FailureListener {
	/**
	 * Splash Activity context
	 */
	public final SplashActivity activity;
	
	/**
	 * 생성자
	 *
	 * @param activity Splash Activity context
	 */
	public SplashFailureListener(SplashActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 실패 처리
	 *
	 * @param e 발생한 예외
	 */
	@Override
	public final void onFailure(Exception e) {
		// A failure still goes on to the main screen, so the splash never stays on screen.
		activity.goToMain();
		e.printStackTrace();
	}
}
