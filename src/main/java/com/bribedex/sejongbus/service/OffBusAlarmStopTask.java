/*
 * Stops the get-off alarm after a public bus-network failure, reaching the service through the
 * OffBusNetworkErrorHandler it holds.
 */
package com.bribedex.sejongbus.service;

import app.alarm.handler.OffBusNetworkErrorHandler;

import com.bribedex.sejongbus.ui.OffBusDetail;

public final class OffBusAlarmStopTask implements Runnable {

    public final OffBusNetworkErrorHandler holder;

    public OffBusAlarmStopTask(OffBusNetworkErrorHandler request) {
        this.holder = request;
    }

    @Override
    public final void run() {
        OffBusAlarmService offBusAlarmService = holder.service;
        // With a detail screen attached, the screen stops the alarm and shows the message;
        // otherwise the service shows the same text through showArrivalAlert.
        if (offBusAlarmService.detailScreen != null) {
            ((OffBusDetail) offBusAlarmService.detailScreen)
                    .stopAlarmWithMessage(offBusAlarmService.alarmData,
                            "알람 중지", "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.",
                            true);
        } else offBusAlarmService.showArrivalAlert("알람 중지",
                "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.",
                offBusAlarmService.alarmData);
    }
}
