/*
 * Handles the ending errors of the boarding-alarm stream by clearing the service's queued work and
 * posting a stop task to its timeoutHandler. Exceptions of other types are ignored.
 */
package com.bribedex.sejongbus.service;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;

import app.alarm.handler.OnBusNetworkDownRunnable;
import exception.NetworkDownException;
import exception.RouteArrivedException;
import io.reactivex.rxjava3.functions.Consumer;

public final class OnBusAlarmErrorHandler implements Consumer<Throwable> {

    public final OnBusAlarmService service;
    public final AlarmSetData alarmData;

    public OnBusAlarmErrorHandler(OnBusAlarmService service, AlarmSetData data) {
        this.service = service;
        this.alarmData = data;
    }

    @Override
    public final void accept(Throwable throwable) {
        if (throwable instanceof RouteArrivedException) {
            // Clearing every queued callback and message first keeps earlier work on handler from
            // running after the stop.
            service.handler.removeCallbacksAndMessages(null);
            service.timeoutHandler.post(new OnBusAlarmStopNotifier(this));
        } else if (throwable instanceof NetworkDownException) {
            service.handler.removeCallbacksAndMessages(null);
            service.stopPending = false;
            // When a fragment is bound, the fragment stops the alarm; otherwise
            // OnBusNetworkDownRunnable handles it.
            if(null!=service.uiCallback)
                service.timeoutHandler.post(new OnBusNetworkStopTask(this));
            else service.timeoutHandler.post(new OnBusNetworkDownRunnable(this));
        }
    }
}
