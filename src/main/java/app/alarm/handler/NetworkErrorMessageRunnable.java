/*
 * Stops an on-bus alarm with a network error message chosen by type. Type 0 uses the WIFI/mobile
 * connection message, and any other value uses the public bus information network message; each is
 * passed to OnBusAlarmService.stopAlarm with the stored alarm data.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.service.OnBusAlarmService;

/**
 * Runnable class for any network error.
 */
public final class NetworkErrorMessageRunnable implements Runnable {

    /**
     * Selects the message; only 0 is special-cased.
     */
    public final int type;
    public final OnBusAlarmService service;
    public final AlarmSetData alarmSetData;

    public NetworkErrorMessageRunnable(OnBusAlarmService service, AlarmSetData alarmSetData, int type) {
        this.type = type;
        this.service = service;
        this.alarmSetData = alarmSetData;
    }

    @Override
    public void run() {

        // Example: type 0 gives the connection message, while type 1 or -1 falls through to
        // default.
        switch (type) {
            case 0: {
                OnBusAlarmService service = this.service;
                AlarmSetData alarmSetData = this.alarmSetData;

                final String networkErrorMessage = "WIFI 및 네트워크(LTE/3G) 접속 문제로 알람이 중지되었습니다.";
                OnBusAlarmService.stopAlarm(service, networkErrorMessage, alarmSetData);
                break;
            }
            default: {
                OnBusAlarmService service = this.service;
                AlarmSetData alarmSetData = this.alarmSetData;

                final String networkDownMsg = "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.";
                // This is the same message and stop call as OnBusAlarmNetworkDownRunnable, except
                // that this branch does not set speakEnabled.
                OnBusAlarmService.stopAlarm(service, networkDownMsg, alarmSetData);
                break;
            }
        }
    }
}
