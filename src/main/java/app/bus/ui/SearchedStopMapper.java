package app.bus.ui;

import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;
import com.bribedex.sejongbus.ui.SplashActivity;

import io.realm.RealmQuery;

import constants.DefaultCoordinates;
import io.reactivex.rxjava3.functions.Function;

/**
 * 검색했던 정류장을 로컬 정류장 데이터로 갱신하는 Mapper
 * 로컬에서 조회되지 않는 정류장은 유효하지 않은 정류장으로 표시
 */
public final class SearchedStopMapper implements Function<Object, SearchedBusStop> {
	/**
	 * Splash Activity
	 */
	public final SplashActivity activity;
	
	/**
	 * 생성자
	 *
	 * @param activity Splash Activity
	 */
	public SearchedStopMapper(SplashActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final SearchedBusStop apply(Object input) {
		SearchedBusStop busStation = (SearchedBusStop) input;
		SearchedBusStop resultStop;
		
		// Both Realm lookups use the activity's defaultRealm, so this needs the thread that Realm
		// belongs to.
		app.bus.util.AlarmNotifications.doNothing();
		
		//정류장아이디로 로컬 정류장 조회
		RealmQuery query = activity.defaultRealm.where(BusStopDB.class);
		query.equalTo("stop_id", busStation.getStop_id());
		BusStopDB result = (BusStopDB) query.findFirst();
		
		// A stop missing locally is replaced by a placeholder with fixed invalid ids and the
		// default coordinates, so it can be recognised later.
		if (result == null) {
			resultStop = new SearchedBusStop(-783867, "-38488", "유효하지 않은 정류장", DefaultCoordinates.latitude,
					DefaultCoordinates.longitude);
		} else {
			//조회되는 정류장 - 유효한 정류장
			BusStopDB unmanagedStop = activity.defaultRealm.copyFromRealm(result);
			resultStop = new SearchedBusStop(unmanagedStop.getStop_id(),
					unmanagedStop.getService_id(), unmanagedStop.getStop_name(),
					unmanagedStop.getLat(), unmanagedStop.getLng());
		}
		
		return resultStop;
	}
}
