/*
 * Turns errors from the get-off alarm stream into a stopped alarm with a message. This covers a
 * location that is unavailable or too far, and a boarded bus missing from the stop list. The
 * message goes to the detail screen when one is attached, otherwise to the service's
 * showArrivalAlert. Any other throwable is ignored.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.ui.OffBusDetail;

import exception.LocationUnavailableException;
import exception.NoBusException;
import io.reactivex.rxjava3.functions.Consumer;

public final class OffBusAlarmErrorHandler implements Consumer<Throwable> {

    public final OffBusAlarmService service;

    public OffBusAlarmErrorHandler(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public final void accept(Throwable throwable) {
        if (throwable instanceof LocationUnavailableException) {
            // An attached detail screen handles the stop itself; without one, the service alerts
            // directly.
            if (service.detailScreen != null) ((OffBusDetail) service.detailScreen).showNotReachableAndStop();
            else service.showArrivalAlert("하차알람 취소",
                                "현재 버스의 위치가 너무 멀거나 위치정보를 얻을 수 없어 하차알람을 종료합니다.", service.alarmData);
        } else if (throwable instanceof NoBusException) {
            if (service.detailScreen != null) ((OffBusDetail) service.detailScreen)
                    .stopAlarmWithMessage(service.alarmData, "버스 없음", "현재 정류장 리스트에 승차중인 버스가 포함되어 있지 않습니다.\n다른 정류장에서 알람을 설정을 부탁드립니다.", true);
            else service.showArrivalAlert("버스 없음",
                                "현재 정류장 리스트에 승차중인 버스가 포함되어 있지 않습니다.\n다른 정류장에서 알람을 설정을 부탁드립니다.", service.alarmData);
        }
    }
}
