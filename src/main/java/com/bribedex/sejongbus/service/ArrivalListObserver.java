/*
 * Handles each bus position emitted for an off-bus alarm and turns it into screen updates,
 * notifications and, one stop before the alarm stop, a ringing alarm. It reads and writes shared
 * state on the OffBusAlarmService it holds: selectedBus, stopCount, lastNotifiedCount,
 * callArrivalAlert, stopping and alarmRinging. Once the bus reports the alarm stop itself, the
 * arrival alert runs, but only if an earlier emission already set callArrivalAlert.
 */
package com.bribedex.sejongbus.service;

import android.app.Notification;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import app.bus.util.AlarmNotifications;

import app.alarm.handler.OffBusArrivalSpeaker;
import app.alarm.handler.OffBusMediaErrorListener;
import app.bus.util.AppPreferences;

import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.enums.RingtoneFileEnums;
import com.bribedex.sejongbus.ui.OffBusDetail;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class ArrivalListObserver
        extends DisposableObserver {

    public final LatLng location;
    public final OffBusAlarmService service;

    public ArrivalListObserver(OffBusAlarmService service, LatLng location) {
        this.service = service;
        this.location = location;
    }

    @Override
    public void onNext(Object value){
        BusRealLocList busLocation = (BusRealLocList) value;
        busLocation.getStop_name();
        service.alarmData.getStop_name();
        // A bus still short of the alarm stop takes this branch; a bus reported at the alarm stop
        // goes to the else branch.
        if (!busLocation.getStop_id().equals(service.alarmData.getStop_id())) {
            service.selectedBus = busLocation;
            service.stopCount = OffBusAlarmService.getRemainingStopCount(service, busLocation);
            String statusText  = service.stopCount;

            if (service.detailScreen != null) {
                if (service.userLatLng != null) {
                    // The bus entry's coordinates are overwritten with the user's last known
                    // position before the screen draws it.
                    busLocation.setLat("" + service.userLatLng.latitude);
                    busLocation.setLng("" + service.userLatLng.longitude);
                }

                ((OffBusDetail) service.detailScreen).updateBusLocation(busLocation, location, statusText);
            }

            AlarmSetData alarm = service.alarmData;
            final String title = alarm.getRoute_name() +"하차알람";
            final String content = alarm.getStop_name() + "에" + statusText + "정거장 전(" + busLocation.getStop_name()+ ")";

            // Two variants are built each time: mode 1 without the vibrate flag for counts 1 to 3,
            // and mode 0 with it for counts above 3; both use id 818, so each notify replaces the
            // one shown.
            final Notification notification = AlarmNotifications.offBusAlarmNotification(service.getApplicationContext(),
                    alarm, title,
                    content, service.stopItems,1, busLocation,  statusText,false);

            final Notification notificationVibrate = AlarmNotifications.offBusAlarmNotification(service.getApplicationContext(),
                    alarm, title,
                    content, service.stopItems, 0, busLocation, statusText, true);

            int intStatusText = Integer.parseInt(statusText);
            // A count of -1000 skips every alert below; any other count arms callArrivalAlert, so
            // reaching the stop later triggers alertArrival.
            if (intStatusText != -1000) {
                if (!service.callArrivalAlert) {
                    service.callArrivalAlert = true;
                }

                // For more than three stops left, the vibrating update is sent only when the count
                // changes; lastNotifiedCount holds the last count notified.
                if (intStatusText > 3 && intStatusText != service.lastNotifiedCount) {
                    service.notificationManager.notify(818, notificationVibrate);
                    service.lastNotifiedCount = intStatusText;
                }

                // Trace for counts 5, 5, 4, 3, 2, 1: the vibrating notice goes out at 5 and 4 with
                // the repeated 5 skipped, the plain notice at 3 and 2, and 1 starts the ringing
                // alarm. lastNotifiedCount is shared by both branches, so going from 3 back to 4
                // notifies again. Counts of 0 and below, other than -1000, match no case.
                switch(intStatusText) {
                    case 1: {
                        // stopping makes the ringing setup run once; later emissions with count 1
                        // just return.
                        if (!service.stopping) {
                            service.notificationManager.notify(818, notification);
                            service.stopAlarm();
                            // stopAlarm runs before the sound starts, and the speaker task is
                            // queued to run 15 seconds later on pollHandler.
                            service.pollHandler.postDelayed(new OffBusArrivalSpeaker(service), 15000L);
                            if (service.appPreferences == null) {
                                service.appPreferences = AppPreferences.getInstance(service.getApplicationContext());
                            }

                            boolean soundEnabled = service.appPreferences.isSoundEnabled();
                            service.vibrationEnabled = service.appPreferences.isVibrateEnabled();

                            // 1. get the alarm sound id
                            int alarmSoundId = service.appPreferences.getAlarmSoundId();

                            if (soundEnabled) {
                                // 2. get the sound resource id of the enum
                                int rawResId = RingtoneFileEnums.getSoundEnumBySoundId(alarmSoundId).getResId();
                                // -1000 means the device's default alarm ringtone
                                if (rawResId == -1000) {
                                    Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(
                                            service.getApplicationContext(), RingtoneManager.TYPE_ALARM);
                                    if (ringtoneUri != null) {
                                        // MediaPlayer.create returns null when it cannot prepare
                                        // the source, which the null check below covers; with no
                                        // default alarm ringtone, RING1 is used.
                                        service.player = MediaPlayer.create(service, ringtoneUri);
                                    } else {
                                        service.player = MediaPlayer.create(service, RingtoneFileEnums.RING1.getResId());
                                    }
                                } else {
                                    service.player = MediaPlayer.create(service, rawResId);
                                }

                                if (service.player != null) {
                                    // Looping is set after start, so the sound repeats until the
                                    // player is stopped; the error listener routes playback
                                    // failures to the service.
                                    service.player.setOnErrorListener(new OffBusMediaErrorListener(service));
                                    service.player.start();
                                    service.player.setLooping(true);
                                }
                            }

                            // With vibration disabled, any running vibration is cancelled instead;
                            // a null vibrator is left alone either way.
                            if (service.vibrationEnabled) {
                                if (service.vibrator != null) {
                                    service.vibrate();
                                }
                            } else {
                                if (service.vibrator != null) {
                                    service.vibrator.cancel();
                                }
                            }

                            service.alarmRinging = true;
                            service.stopping = true;
                        }

                        return;
                    } case 2:
                        case 3:
                    if (intStatusText != service.lastNotifiedCount) {
                        service.notificationManager.notify(818, notification);
                        service.lastNotifiedCount = intStatusText;
                    }

                    return;
                }
            }

        } else {
            // callArrivalAlert is only set by an earlier count other than -1000, so a bus first
            // seen already at the alarm stop raises no alert.
            if (service.callArrivalAlert) {
                service.alertArrival(service.alarmData);
            }
        }
    }

    @Override
    public void onError(Throwable e){
        // Errors are only printed; the stream ends here and no service state changes.
        e.printStackTrace();
    }

    @Override
    public void onComplete(){
        return;
    }
}
