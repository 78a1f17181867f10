package app.bus.ui;

import android.view.View;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import java.util.List;

import app.bus.util.ErrorRetry;
import io.reactivex.rxjava3.observers.DisposableObserver;

/**
 * 버스 노선 정류장 스트림 구독
 * 수신한 정류장을 모은 뒤 완료시 목록에 반영
 */
public final class RouteDetailSubscriber extends DisposableObserver {
	/**
	 * 스트림 결과값을 전달받을 리스트
	 */
	public final List routes;
	/**
	 * Fragment
	 */
	public final OffBusAlarmFragment fragment;
	
	/**
	 * 생성자
	 *
	 * @param fragment OffBusAlarmFragment 객체
	 * @param list     이벤트 결과 수신 객체
	 */
	public RouteDetailSubscriber(OffBusAlarmFragment fragment, List list) {
		super();
		this.fragment = fragment;
		this.routes = list;
	}
	
	/**
	 * 1. Subscriber - 이벤트 종료
	 */
	@Override
	public final void onComplete() {
		//제한시간 처리 취소
		if (null != fragment.handler)
			fragment.handler.removeCallbacksAndMessages(null);
		
		//프로그레스바 Gone 처리
		if (fragment.progressBar.getVisibility() != View.GONE)
			fragment.progressBar.setVisibility(View.GONE);
		
		// Stops are collected in onNext and shown together only on completion.
		fragment.busAdapter.routeStops.addAll(routes);
		fragment.busAdapter.notifyDataSetChanged();
		
		// A single stop means the selected stop is the route's last one, so no get-off stop can
		// be picked.
		boolean singleBusStop = routes.size() == 1;
		if (singleBusStop)
			fragment.infoText.setText("마지막 정류장에서는 하차알람을 설정할 수 없습니다.");
		else
			fragment.infoText.setText("하차정류장을 선택해주세요.");
	}
	
	/**
	 * 2. Observable - Subscriber 에 전달되는 데이터 수신
	 *
	 * @param o 버스 노선 아이템
	 */
	@Override
	public final void onNext(Object o) {
		BusRouteDetailList busRouteDetailList = (BusRouteDetailList) o;
		routes.add(busRouteDetailList);
	}
	
	/**
	 * 3. Subscriber - 에러 발생 핸들링
	 *
	 * @param t 에러 발생
	 */
	@Override
	public final void onError(Throwable t) {
		// An error never hides the progress bar or cancels the timeout, so the timeout task later
		// shows the retry view.
		ErrorRetry.handleNetworkError(t, fragment.context);
		t.printStackTrace();
	}
}
