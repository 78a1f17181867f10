/*
 * Stops the on-bus alarm with the public bus network-down message, taking both the service and the
 * alarm data from the OnBusAlarmErrorHandler it was built with.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.service.OnBusAlarmErrorHandler;
import com.bribedex.sejongbus.service.OnBusAlarmService;

/**
 * Runnable class for network down. (public bus bad network)
 */
public final class OnBusNetworkDownRunnable implements Runnable {

    public final OnBusAlarmErrorHandler target;

    public OnBusNetworkDownRunnable(OnBusAlarmErrorHandler target) {
        this.target = target;
    }

    @Override
    public void run() {
        OnBusAlarmErrorHandler target = this.target;
        final String networkDownMsg = "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.";

        // Unlike OnBusAlarmNetworkDownRunnable, this does not set speakEnabled.
        OnBusAlarmService.stopAlarm(target.service, networkDownMsg, target.alarmData);
    }
}
