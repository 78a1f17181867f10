/*
 * Runs after a Realm write transaction succeeds for a chosen bus. It recomputes the remaining stop
 * count on the owner's OffBusAlarmService, pushes the bus to the detail screen with the user's
 * position, and posts the plain off-bus notification (mode 1, no vibrate flag) under id 818,
 * replacing the one shown. Unlike ArrivalListObserver, it notifies on every call, whatever the
 * count.
 */
package com.bribedex.sejongbus.service;

import android.app.Notification;

import app.bus.util.AlarmNotifications;

import app.alarm.handler.OffBusLocationSubscriber;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.ui.OffBusDetail;

import io.realm.Realm;

public final class ArrivalNotifyCallback
        implements Realm.Transaction.OnSuccess {

    public final BusRealLocList busLocation;
    public final OffBusLocationSubscriber owner;

    public ArrivalNotifyCallback(OffBusLocationSubscriber owner, BusRealLocList busLocation) {
        this.owner = owner;
        this.busLocation = busLocation;

    }

    @Override
    public void onSuccess() {
        OffBusAlarmService service = owner.service;

        // stopCount is stored on the service first because both the screen update and the
        // notification text read it back from there.
        service.stopCount = OffBusAlarmService.getRemainingStopCount(service, busLocation);

        service = owner.service;
        String statusText = service.stopCount;

        if (service.detailScreen != null) {
            ((OffBusDetail) service.detailScreen).updateBusLocation(busLocation, service.userLatLng, String.valueOf(statusText));
        }

        service = owner.service;
        BusRealLocList busLocation = this.busLocation;
        AlarmSetData alarm = service.alarmData;
        String stopCountText = service.stopCount;

        final String title = alarm.getRoute_name() +"하차알람";
        final String content = alarm.getStop_name() + "에" + stopCountText+ "정거장 전(" + busLocation.getStop_name() + ")";

        final Notification notification = AlarmNotifications.offBusAlarmNotification(service.getApplicationContext(),
                alarm, title,
                content, service.stopItems, 1, busLocation, stopCountText, false);

        service.notificationManager.notify(818,notification);
    }
}
