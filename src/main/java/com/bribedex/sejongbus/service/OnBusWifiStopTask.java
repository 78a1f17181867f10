/*
 * Has the bound alarm fragment stop the boarding alarm with a Wi-Fi and mobile-network message.
 * OnBusNetworkErrorHandler posts it after finding uiCallback non-null.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.ui.BusAlarmFragment;

public final class OnBusWifiStopTask implements Runnable {
    public final OnBusNetworkErrorHandler holder;

    public OnBusWifiStopTask(OnBusNetworkErrorHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ((BusAlarmFragment) holder.service.uiCallback).stopAlarm(holder.alarmData, "WIFI 및 네트워크(LTE/3G) 접속 문제로 알람이 중지되었습니다.");
    }
}
