package app.bus.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Parcel;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.SejongBusAlarmReceiver;
import com.bribedex.sejongbus.model.RealBusIntentData;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.ui.AlarmActivity;
import com.bribedex.sejongbus.ui.OffBusDetail;

import java.util.ArrayList;

/**
 * The app's static helpers for alarm notifications, distances and the vibration pattern.
 */
public final class AlarmNotifications {

    /** Vibration pattern of the alarms, the same as the notification channel's. */
    public static long[] vibrationPattern = {100, 200, 100, 200};

    /**
     * On Android 8 and later, this channel's own sound and vibration settings apply instead of
     * setDefaults and setVibrate.
     */
    private static final String CHANNEL_ID = "sejong_alarm_channel";

    /** Id of the final "alarm stopped" notice; 808/818 are removed by stopForeground right after. */
    private static final int FINAL_NOTICE_ID = 800;

    /** Distance in metres between two points. */
    public static float distanceBetween(LatLng from, LatLng to) {
        // Location.distanceBetween writes into the array; index 0 holds the distance in metres.
        float[] results = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, results);
        return results[0];
    }

    /** Minutes a bus needs for the given metres, at about 20 km/h in town. */
    public static String travelMinutes(float metres) {
        // 333 m per minute is about 20 km/h. Example: 1000 m gives round(3.0) = "3"; 100 m rounds
        // to 0 and is raised to "1".
        return String.valueOf(Math.max(1, Math.round(metres / 333f)));
    }

    /** Notification defaults following the sound and vibration settings. */
    public static int notificationDefaults(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        // Lights are always on; sound and vibration are added only when their settings are on.
        int defaults = Notification.DEFAULT_LIGHTS;
        if (prefs.isSoundEnabled()) defaults |= Notification.DEFAULT_SOUND;
        if (prefs.isVibrateEnabled()) defaults |= Notification.DEFAULT_VIBRATE;
        return defaults;
    }

    /** Left over from stripped logging. */
    public static void doNothing() {
    }

    /**
     * Boarding alarm notification (id 808): opens AlarmActivity on the alarm and offers a cancel
     * action sent to SejongBusAlarmReceiver. Mode 1 alerts with the default sound/vibration,
     * mode 0 does not; silent posts it without any alert.
     */
    public static Notification onBusAlarmNotification(Context context, AlarmSetData alarmSetData, String title, String text, int mode, boolean silent) {
        Intent intent = new Intent(context, AlarmActivity.class);
        intent.putExtra("INTENT_FROM_NOTI", true);
        intent.putExtra("ALARMSETDATA_ITEM_INTENT_FROM_NOTI", alarmSetData);
        // NEW_TASK allows a start from a non-activity context; CLEAR_TOP drops any screens above
        // an AlarmActivity already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is per alarm, so each alarm keeps its own PendingIntent, and
        // FLAG_UPDATE_CURRENT swaps in the newest extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarmSetData.getPendingRequestCode(), intent,
                PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // Boarding alarms pass vibrate as false, so only mode 1's defaults can make them vibrate.
        return build(context, alarmSetData, title, text, mode, silent, false, contentIntent, "alarm_destroyed");
    }

    /**
     * Get-off alarm notification (id 818): opens OffBusDetail with the bus position and the alarm,
     * and offers a cancel action sent to SejongBusAlarmReceiver.
     */
    public static Notification offBusAlarmNotification(Context context, AlarmSetData alarmSetData, String title, String text,
                                 ArrayList<BusRouteDetailList> stops, int mode, BusRealLocList busRealLocList,
                                 String stopsLeft, boolean vibrate) {
        RealBusIntentData data = new RealBusIntentData();
        data.setAlarmSetData(alarmSetData);
        data.setBusRealLocList(busRealLocList);
        Intent intent = new Intent(context, OffBusDetail.class);
        intent.putExtra("offbus_list_extra", stops);
        intent.putExtra("INTENT_FROM_NOTI", true);
        // REAL_BUS_INTENT carries the stops-left text; the RealBusIntentData goes under
        // INTENT_REALBUS_AND_ALARMDATA.
        intent.putExtra("REAL_BUS_INTENT", stopsLeft);
        intent.putExtra("INTENT_REALBUS_AND_ALARMDATA", data);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(context, alarmSetData.getPendingRequestCode(), intent,
                PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // Get-off alarms are never silent; vibrate adds the app's own pattern on top of the mode's
        // settings.
        return build(context, alarmSetData, title, text, mode, false, vibrate, contentIntent, "off_bus_alarm_destroyed");
    }

    /** Posts the final notice that an alarm has ended, with the reason. */
    public static void postAlarmEndedNotice(Context context, String title, String message, AlarmSetData alarmSetData) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_alarm_24dp_wh);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setTicker(message);
        builder.setColor(208757);
        // This notice is not ongoing, so the user can dismiss it.
        builder.setAutoCancel(true);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is fixed, so a newer ended notice replaces the previous one.
        manager.notify(FINAL_NOTICE_ID, builder.build());
    }

    private static Notification build(Context context, AlarmSetData alarmSetData, String title, String text, int mode,
                                      boolean silent, boolean vibrate, PendingIntent contentIntent, String cancelAction) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder.setSmallIcon(R.drawable.ic_alarm_24dp_wh);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setTicker(text);
        builder.setColor(208757);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_img_bus));
        // The notification is ongoing and not auto-cancelled, so tapping it opens the screen but
        // does not remove it.
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setContentIntent(contentIntent);
        builder.setStyle(new NotificationCompat.BigTextStyle().bigText(text));
        // Only mode 1 adds the sound and vibration defaults and high priority; any other mode adds
        // neither.
        if (mode == 1) {
            builder.setDefaults(notificationDefaults(context));
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        if (vibrate) {
            builder.setVibrate(vibrationPattern);
        }
        builder.setSilent(silent);

        // 알람 해제 버튼: the receiver rebuilds the alarm from the marshalled parcel
        Parcel parcel = Parcel.obtain();
        alarmSetData.writeToParcel(parcel, 0);
        byte[] raw = parcel.marshall();
        // The parcel is recycled after marshall; the byte array it returned stays valid.
        parcel.recycle();
        Intent cancel = new Intent(context, SejongBusAlarmReceiver.class);
        cancel.setAction(cancelAction);
        cancel.putExtra("intent.extra.alarm_raw", raw);
        // This shares the content intent's request code without clashing, because broadcast and
        // activity PendingIntents are kept apart.
        PendingIntent cancelIntent = PendingIntent.getBroadcast(context, alarmSetData.getPendingRequestCode(), cancel,
                PendingIntentFlags.withImmutableFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        builder.addAction(R.drawable.ic_alarm_24dp_off, "알람 해제", cancelIntent);
        return builder.build();
    }
}
