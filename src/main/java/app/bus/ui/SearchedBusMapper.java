package app.bus.ui;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.forServerDB.BusDB;
import com.bribedex.sejongbus.ui.SplashActivity;

import io.realm.RealmQuery;

import io.reactivex.rxjava3.functions.Function;

/**
 * 검색했던 버스를 로컬 버스 데이터로 갱신하는 Mapper
 * 로컬에서 조회되지 않는 버스는 유효하지 않은 버스로 표시
 */
public final class SearchedBusMapper implements Function<Object, SearchedBus> {
	/**
	 * Splash Activity
	 */
	public final SplashActivity activity;
	
	/**
	 * 생성자
	 *
	 * @param activity Activity
	 */
	public SearchedBusMapper(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final SearchedBus apply(Object input) {
		SearchedBus bus = (SearchedBus) input;
		SearchedBus resultBus;
		
		//노선아이디로 로컬 버스 조회
		RealmQuery query = activity.defaultRealm.where(BusDB.class);
		query.equalTo("route_id", bus.getRoute_id());
		BusDB busRouteWithItemId = (BusDB) query.findFirst();
		
		// A missing route becomes a placeholder with a fixed invalid id and type 13, shown as
		// invalid, so stale searches stay visible.
		if (busRouteWithItemId == null) {
			resultBus = new SearchedBus(-686868, "유효하지 않은 버스", 13,
					"유효하지 않음", "유효하지 않음", "0600", "2300","1", "1일0회운행");
		} else {
			//조회되는 버스 - 유효한 버스
			BusDB unmanagedBus = activity.defaultRealm.copyFromRealm(busRouteWithItemId);
			
			resultBus = new SearchedBus(unmanagedBus.getRoute_id(), unmanagedBus.getRoute_name(), unmanagedBus.getRoute_type(),
					unmanagedBus.getSt_stop_name(), unmanagedBus.getEd_stop_name(),
					unmanagedBus.getStart_time(), unmanagedBus.getEnd_time(),
					unmanagedBus.getRoute_direction(), unmanagedBus.getAlloc_time());
		}
		
		return resultBus;
	}
}
