/*
 * Closes an on-bus alarm on the service: it posts an ended notice with the stored title and
 * message, toasts the message, deletes the alarm through the service's Realm, and then stops the
 * foreground service. The steps match AlarmStopRunnable, except that the toast uses the
 * application context.
 */
package app.alarm.handler;

import android.widget.Toast;

import app.bus.util.AlarmNotifications;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import app.bus.util.AlarmUtils;

/**
 * Runnable for alarm closing.
 */
public final class OnBusAlarmEndRunnable implements Runnable {

    public final OnBusAlarmService service;
    public final String title;
    public final String message;
    public final AlarmSetData alarmSetData;

    public OnBusAlarmEndRunnable(OnBusAlarmService service, String mainMsg, String alarmMessage, AlarmSetData alarmSetData) {this.service = service;
        this.title = mainMsg;
        this.message = alarmMessage;
        this.alarmSetData = alarmSetData;
    }

    @Override
    public void run() {
        String mainMsg = title;
        String alarmMessage = message;
        AlarmSetData mAlarmSetData = alarmSetData;

        AlarmNotifications.postAlarmEndedNotice(service.getApplicationContext(), mainMsg, alarmMessage, mAlarmSetData);
        Toast.makeText(service.getApplicationContext(), alarmMessage, Toast.LENGTH_SHORT).show();
        AlarmUtils.deleteAlarm(service.getApplicationContext(), service.realm, mAlarmSetData);

        // Foreground state is dropped, along with its notification, before the service stops
        // itself.
        service.stopForeground(true);
        service.stopSelf();
    }
}
