package alert;

import android.widget.Toast;

import app.bus.util.AlarmNotifications;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

/**
 * Ends a boarding alarm whose bus has arrived or passed while the alarm screen is bound: posts the
 * final notice, shows the message and asks the service to stop (the service then hands the alarm
 * to BusAlarmFragment.showAlarm, which deletes it).
 */
public final class AlertRunnable implements Runnable {

    public final BusAlarmFragment fragment;
    public final String title;
    public final String message;
    public final AlarmSetData alarmSetData;

    public AlertRunnable(BusAlarmFragment fragment, String title, String message, AlarmSetData alarmSetData) {
        this.fragment = fragment;
        this.title = title;
        this.message = message;
        this.alarmSetData = alarmSetData;
    }

    @Override
    public void run() {
        // A null alarm skips the notice but still reaches startAlarm below.
        if (alarmSetData != null) {
            AlarmNotifications.postAlarmEndedNotice(fragment.appContext, title, message, alarmSetData);
        }
        // The message is shown whether or not a notice was posted.
        Toast.makeText(fragment.appContext, message, Toast.LENGTH_SHORT).show();
        // The service is unbound before the loading flag is cleared and startAlarm runs.
        fragment.unbindAlarmService();
        fragment.isLoading = false;
        fragment.startAlarm(alarmSetData);
    }
}
