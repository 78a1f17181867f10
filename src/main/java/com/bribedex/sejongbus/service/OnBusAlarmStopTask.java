/*
 * Ends a boarding alarm after a bus-network failure, using the service and alarm data held by the
 * OnBusRouteRetryFunction it wraps.
 */
package com.bribedex.sejongbus.service;

import app.bus.util.AlarmNotifications;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import app.alarm.handler.OnBusRouteRetryFunction;

public final class OnBusAlarmStopTask implements Runnable {

    public final OnBusRouteRetryFunction holder;

    public OnBusAlarmStopTask(OnBusRouteRetryFunction request) {
        this.holder = request;
    }

    @Override
    public final void run() {
        OnBusAlarmService.AlarmUiCallback callback = holder.service.uiCallback;
        // With a fragment bound, it posts an ended notice, unbinds from the service, clears its
        // loading flag and calls startAlarm again with the same data. Otherwise the service stops
        // itself.
        if(callback!=null) {
            //Fragment일 경우
            AlarmSetData alarmSetData = holder.data;
            BusAlarmFragment fragment = (BusAlarmFragment) callback;
            AlarmNotifications.postAlarmEndedNotice(fragment.appContext,
                    "알람 중지", "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.", alarmSetData);
            fragment.unbindAlarmService();
            fragment.isLoading = false;
            fragment.startAlarm(alarmSetData);
        } else {
            OnBusAlarmService.stopAlarm(holder.service,
                    "공공 버스정보 네트워크 상태가 원활하지 않아 알람이 중지 되었습니다.", holder.data);
        }
        // This runs after either branch, re-enabling speech on the service.
        holder.service.speakEnabled = true;
    }
}
