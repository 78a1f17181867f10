package app.bus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.reactivex.rxjava3.functions.Predicate;

/**
 * 이벤트 구독시 데이터 필터 정의 (StopIdFilter)
 * 선택한 정류장이 나올 때까지의 정류장은 제외 (skipWhile)
 */
public final class StopIdFilter implements Predicate {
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
	public final boolean test(Object input) {
		BusRouteDetailList stop = (BusRouteDetailList) input;
		// Compares as strings because the API gives stop ids as text; e.g., with stopId 1234 the
		// stops before "1234" are skipped.
		return !stop.getStop_id().equals(String.valueOf(fragment.stopId));
	}
}
