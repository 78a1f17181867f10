/*
 * Has the bound alarm fragment stop the boarding alarm with a network message.
 * OnBusAlarmErrorHandler posts it only after finding uiCallback non-null.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.ui.BusAlarmFragment;

public final class OnBusNetworkStopTask implements Runnable {
    public final OnBusAlarmErrorHandler holder;

    public OnBusNetworkStopTask(OnBusAlarmErrorHandler holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        ((BusAlarmFragment) holder.service.uiCallback).stopAlarm(holder.alarmData, "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.");
    }
}
