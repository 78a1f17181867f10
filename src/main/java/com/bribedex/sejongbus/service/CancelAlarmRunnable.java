/*
 * Delayed task that ends an off-bus alarm when no usable bus position came in time. A bound detail
 * screen stops itself with its own message; otherwise the service shows a cancellation alert.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.ui.OffBusDetail;

public final class CancelAlarmRunnable implements Runnable {

    public final OffBusAlarmService service;

    public CancelAlarmRunnable(OffBusAlarmService service) {
        this.service = service;
    }


    @Override
    public void run() {
        if (service.detailScreen != null) {
            ((OffBusDetail) service.detailScreen).showNotReachableAndStop();
        } else {
            service.showArrivalAlert(
                    "하차알람 취소",
                    "현재 버스의 위치가 너무 멀거나 위치정보를 얻을 수 없어 하차알람을 종료합니다.",
                    service.alarmData);
        }
    }
}
