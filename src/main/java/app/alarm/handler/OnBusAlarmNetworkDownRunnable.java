/*
 * Stops the on-bus alarm with the public bus network-down message and the stored alarm data, then
 * sets speakEnabled on the service.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.service.OnBusAlarmService;

/**
 * Runnable class for network down. (public bus bad network)
 */
public final class OnBusAlarmNetworkDownRunnable implements Runnable {

    public final OnBusAlarmService service;
    public final AlarmSetData alarmSetData;

    public OnBusAlarmNetworkDownRunnable(OnBusAlarmService service, AlarmSetData alarmSetData) {
        this.service = service;
        this.alarmSetData = alarmSetData;
    }

    @Override
    public void run() {
        OnBusAlarmService service = this.service;
        AlarmSetData alarmSetData = this.alarmSetData;

        final String networkDownMsg = "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.";
        OnBusAlarmService.stopAlarm(service, networkDownMsg, alarmSetData);
        // Set after stopAlarm; OnBusRouteRetryFunction posts no further stop tasks while this flag
        // is true.
        service.speakEnabled = true;
    }
}
