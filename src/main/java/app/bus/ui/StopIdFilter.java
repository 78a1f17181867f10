package app.bus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import functions.RouteFilter;

/**
 * 이벤트 구독시 데이터 필터 정의 (StopIdFilter)
 * 선택한 정류장과 같은 정류장은 제외
 */
public final class StopIdFilter implements RouteFilter {
	/**
	 * Fragment
	 */
	public final OffBusAlarmFragment fragment;
	
	/**
	 * 생성자
	 *
	 * @param fragment OffBusAlarmFragment 객체
	 */
	public StopIdFilter(OffBusAlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final boolean filter(Object input) {
		BusRouteDetailList stop = (BusRouteDetailList) input;
		// Compares as strings because the API gives stop ids as text; e.g., stopId 1234 removes
		// the stop "1234".
		return !stop.getStop_id().equals(String.valueOf(fragment.stopId));
	}
}
