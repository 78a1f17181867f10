/*
 * Reacts to Wi-Fi loss during a boarding alarm and allows one recovery attempt before escalating.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;

import app.alarm.handler.OnBusWifiLostRunnable;
import exception.RetryLimitException;
import exception.WifiLostException;
import io.reactivex.rxjava3.functions.Consumer;

public final class OnBusNetworkErrorHandler implements Consumer<Throwable> {

    public final OnBusAlarmService service;
    public final AlarmSetData alarmData;

    public OnBusNetworkErrorHandler(OnBusAlarmService service, AlarmSetData data) {
        this.service = service;
        alarmData = data;
    }

    @Override
    public final void accept(Throwable throwable) {
        if (throwable instanceof WifiLostException) {
            service.handler.removeCallbacksAndMessages(null);
            // While pendingRefresh is still set, a further WifiLostException is rethrown as
            // RetryLimitException instead of posting another task.
            if (service.pendingRefresh) throw new RetryLimitException();
            service.stopPending = false;
            service.pendingRefresh = true;
            // A bound fragment stops the alarm with a Wi-Fi message; otherwise
            // OnBusWifiLostRunnable runs.
            if (null != service.uiCallback)
                service.timeoutHandler.post(new OnBusWifiStopTask(this));
            else service.timeoutHandler.post(new OnBusWifiLostRunnable(this));
        }
    }
}
