package app.bus.ui;

import android.view.View;

/**
 * 제한시간이 지나도 버스 노선 정보가 오지 않으면
 * 버스리스트 아이템을 비우고 재시도 화면 표시
 */
public final class BusListResetTask implements Runnable {
	/**
	 * OffBusAlarmFragment 객체
	 */
	public final OffBusAlarmFragment fragment;
	
	/**
	 * 생성자
	 *
	 * @param fragment OffBusAlarmFragment 객체
	 */
	public BusListResetTask(OffBusAlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void run() {
		// Assumes the adapter and handler still exist; onDestroyView() removes this callback first, so it
		// cannot run after the view is gone.
		fragment.busAdapter.routeStops.clear();
		
		if (fragment.progressBar != null) {
			//프로그레스바 Gone 처리
			fragment.progressBar.setVisibility(View.GONE);
		}
		
		if (fragment.retryLayout != null) {
			fragment.retryLayout.setVisibility(View.VISIBLE);//RelativeLayout Visible 처리
		}
		
		// Clears any other callbacks queued on the same handler.
		fragment.handler.removeCallbacksAndMessages(null);
	}
}
