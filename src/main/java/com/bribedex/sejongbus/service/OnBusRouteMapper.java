/*
 * Maps each fetched stop route either to the entry for the bus the user boarded or to a decision
 * that the alarm is over. It records the route on the service and mirrors it to a bound fragment.
 * It then returns the matching entry, or throws for the stream's error handlers, or reports
 * arrival and returns OnBusAlarmService.emptyRouteList.
 */
package com.bribedex.sejongbus.service;

import android.os.Handler;
import android.os.Looper;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import java.lang.ref.WeakReference;

import alert.AlertRunnable;
import exception.BusPresentException;
import exception.NetworkDownException;
import exception.RetryLimitException;
import app.alarm.handler.AlarmStopRunnable;
import io.reactivex.rxjava3.functions.Function;

public final class OnBusRouteMapper implements Function<BusStopRoute, BusStopRouteList> {

    public final OnBusAlarmService service;
    public final AlarmSetData alarmData;

    public OnBusRouteMapper(OnBusAlarmService service, AlarmSetData alarmData) {
        this.service = service;
        this.alarmData = alarmData;
    }

    @Override
    public final BusStopRouteList apply(BusStopRoute route) {
        // The route is stored before filtering, so the service keeps every fetch, even one that
        // ends in an exception.
        service.selectedRoute = route;
        BusStopRouteList matchedRoute = null;
        if (service.uiCallback != null) {
            service.uiHandler.post(new BusStopRouteTask(this, route));
        }
        boolean arrivingIncluded = false;
        int index = 0;
        // The loop never stops at a match, so the last qualifying entry wins; a matching entry
        // with provide code 1 only sets arrivingIncluded.
        while (index < route.getBusStopRouteList().size()) {
            BusStopRouteList current = route.getBusStopRouteList().get(index);
            // 현재 노선이 알람 설정한 노선, 차량, 정류장과 모두 일치하는지 확인
            if (current.getRoute_id().trim().equals(String.valueOf(alarmData.getRoute_id()))
                    && current.getVeh_id().trim().equals(alarmData.getVeh_id())
                    && current.getStop_id().trim().equals(alarmData.getStop_id()))
            {
                // 제공 코드가 1인 경우는 승차 버스에서 제외
                if (!current.getProvide_code().trim().equals("1"))
                {
                    matchedRoute = current;
                } else
                {
                    arrivingIncluded = true;
                }
            }
            index += 1;
        }
        if (matchedRoute != null) return matchedRoute;
        // With no usable match, a code-1 match throws BusPresentException. Otherwise, when
        // remainingMinutes is above 3, it throws NetworkDownException if the value is below 4 and
        // RetryLimitException if not, so 10 gives RetryLimitException.
        if (arrivingIncluded) {
            throw new BusPresentException();
        } else if (service.remainingMinutes>3) {
            if(service.remainingMinutes<4) {
                throw new NetworkDownException();
            } else {
                throw new RetryLimitException();
            }
        } else {
            // At 3 minutes or fewer, the bus counts as arrived or passed. A bound fragment gets an
            // AlertRunnable on the main looper; otherwise AlarmStopRunnable goes to
            // timeoutHandler.
            service.stopPending = false;
            String title = alarmData.getRoute_name() + "승차알람";
            String message = alarmData.getRoute_name() + "번 버스가 도착하였거나 지나갔습니다.";
            OnBusAlarmService.AlarmUiCallback callback;
            if((callback = service.uiCallback)!=null) {
                // This branch passes the service's current alarmData, while the other branch
                // passes the mapper's own.
                AlarmSetData activeAlarm = service.alarmData;
                ((Handler) new WeakReference<>(new Handler(Looper.getMainLooper())).get())
                        .post(new AlertRunnable((BusAlarmFragment) callback, title, message, activeAlarm));
            } else {
                service.timeoutHandler.post(new AlarmStopRunnable(service, title, message, alarmData));
            }
        }
        return OnBusAlarmService.emptyRouteList;
    }
}
