/*
 * Pass-through step in the on-bus route stream: each item is returned unchanged, and while
 * speakEnabled is false it also schedules an OnBusAlarmStopTask on service.handler 40 seconds
 * later.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.service.OnBusAlarmService;
import com.bribedex.sejongbus.service.OnBusAlarmStopTask;

import io.reactivex.rxjava3.functions.Function;

/**
 * Function class for real time provide API; schedules the stop task unless the alarm is already stopped.
 */
public final class OnBusRouteRetryFunction implements Function<BusStopRoute, BusStopRoute> {

    public final OnBusAlarmService service;
    public final AlarmSetData data;

    public OnBusRouteRetryFunction(OnBusAlarmService service, AlarmSetData data) {
        this.service = service;
        this.data = data;
    }

    @Override
    public BusStopRoute apply(BusStopRoute it) {

        if (!service.speakEnabled) {
            // OnBusRouteSubscriber clears service.handler on each item and on completion, so the
            // stop task runs only if nothing clears it within 40000 ms.
            service.handler.postDelayed(new OnBusAlarmStopTask(this), 40000);
        }
        return it;
    }
}
