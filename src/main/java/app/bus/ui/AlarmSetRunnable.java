/*
 * Posts an alarm-ended notice with the route and stop names when the detail screen holds alarm
 * data, then has that screen delete its alarm and finish.
 */
package app.bus.ui;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.ui.OffBusDetail;

/**
 * 알람 데이터가 있으면 노선명, 정류장명과 함께 처리한 뒤
 * OffBusDetail 에 알람 데이터 전달
 */
public final class AlarmSetRunnable implements Runnable {
	public final OffBusDetail detail;
	public final String routeName;
	public final String stopName;
	
	public AlarmSetRunnable(OffBusDetail detail, String routeName, String stopName) {
		super();
		this.detail = detail;
		this.routeName = routeName;
		this.stopName = stopName;
	}
	
	@Override
	public final void run() {
		AlarmSetData data = detail.alarmData;
		if (data != null)
			app.bus.util.AlarmNotifications.postAlarmEndedNotice(detail, routeName, stopName, data);
		// Called even when alarm data is null, so the screen still finishes.
		detail.deleteAlarmAndFinish(detail.alarmData);
	}
}
