/*
 * Delayed task run when polling hits a network failure. It stops the alarm through a bound detail
 * screen, passing the network-failure message, or otherwise shows the same message as an alert
 * from the service.
 */
package com.bribedex.sejongbus.service;

import app.alarm.handler.OffBusPollErrorHandler;

import com.bribedex.sejongbus.ui.OffBusDetail;

public final class NetworkDownRunnable implements Runnable {
    public final OffBusPollErrorHandler errorHandler;

    public NetworkDownRunnable(OffBusPollErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void run() {
        OffBusAlarmService service =  errorHandler.service;
        if (service.detailScreen != null) {
            ((OffBusDetail) service.detailScreen).stopAlarmWithMessage(service.alarmData, "알람 중지", "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.", true);
        } else {
            service.showArrivalAlert("알람 중지", "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.", service.alarmData);
        }
    }
}
