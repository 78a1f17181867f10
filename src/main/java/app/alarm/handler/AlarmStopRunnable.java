/*
 * Ends an on-bus alarm when run: it posts an ended notice, shows the message as a toast, deletes
 * the stored alarm, and then takes the service out of the foreground and stops it.
 */
package app.alarm.handler;

import android.widget.Toast;

import app.bus.util.AlarmNotifications;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import app.bus.util.AlarmUtils;

/**
 * Runnable for alarm stopping.
 */
public final class AlarmStopRunnable implements Runnable {

    public final OnBusAlarmService service;
    public final String title;
    public final String message;
    public final AlarmSetData alarmSetData;

    public AlarmStopRunnable(OnBusAlarmService service, String mainMsg, String alarmMessage, AlarmSetData alarmSetData) {
        this.service = service;
        this.title = mainMsg;
        this.message = alarmMessage;
        this.alarmSetData = alarmSetData;
    }

    @Override
    public void run() {
        AlarmNotifications.postAlarmEndedNotice(service.getApplicationContext(), title, message, alarmSetData);
        Toast.makeText(service, message, Toast.LENGTH_SHORT).show();
        AlarmUtils.deleteAlarm(service.getApplicationContext(), service.realm, alarmSetData);

        // Teardown comes last so the notice, toast and deletion all use the service while it is
        // still running; stopForeground(true) also removes its ongoing notification.
        service.stopForeground(true);
        service.stopSelf();
    }
}
