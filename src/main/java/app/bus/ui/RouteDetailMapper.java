package app.bus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.model.api.forJsonResponse.RealTimeBusRouteDetail;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Function;

/**
 * 노선 상세 응답을 정류장 스트림으로 변환
 * 정류장 아이디가 -300 이면 첫 정류장 아이디로 정정
 */
public final class RouteDetailMapper implements Function {
	/**
	 * stopId 정정하기 위한 Fragment
	 */
	public final OffBusAlarmFragment fragment;
	
	/**
	 * 생성자
	 *
	 * @param fragment OffBusAlarmFragment 객체
	 */
	public RouteDetailMapper(OffBusAlarmFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final Object apply(Object input) {
		RealTimeBusRouteDetail detail = (RealTimeBusRouteDetail) input;
		
		// -300 means no stop was chosen; the route's first stop becomes the selected one, so
		// StopIdFilter skips nothing. An empty list throws here.
		if (fragment.stopId == -300) {
			fragment.stopId = Integer.parseInt(((BusRouteDetailList) detail.getBusRouteDetailList().get(0)).getStop_id());
		}
		
		//버스정보
		return Observable.fromIterable(detail.getBusRouteDetailList());
	}
}
