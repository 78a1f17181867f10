/*
 * Stops the on-bus alarm with the WIFI/mobile network connection message, using the service and
 * alarm data held by the OnBusNetworkErrorHandler it was given.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.service.OnBusAlarmService;

/**
 * Runnable class for WIFI Lost
 */
public final class OnBusWifiLostRunnable implements Runnable {

    public final com.bribedex.sejongbus.service.OnBusNetworkErrorHandler target;

    public OnBusWifiLostRunnable(com.bribedex.sejongbus.service.OnBusNetworkErrorHandler target) {
        this.target = target;
    }

    @Override
    public void run() {
        com.bribedex.sejongbus.service.OnBusNetworkErrorHandler target = this.target;
        final String networkErrorMessage = "WIFI 및 네트워크(LTE/3G) 접속 문제로 알람이 중지되었습니다.";
        // Same message and call as NetworkErrorMessageRunnable with type 0.
        OnBusAlarmService.stopAlarm(target.service, networkErrorMessage, target.alarmData);
    }
}
