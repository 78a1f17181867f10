/*
 * Stops bus alarms that are kept both in Realm and in two foreground services, one for on-bus and
 * one for off-bus alarms. deleteAlarm removes one stored AlarmSetData by id, or all of them when
 * given null, inside a Realm transaction. It then shows a toast and posts
 * "ALARM_DESTROY_EVENT_SENT" on the RxEventBus subject. The stop methods first check whether
 * either service appears among ActivityManager's running services: if neither does they call
 * deleteAlarm, otherwise they send the chosen service a flagged intent with the alarm id.
 * openAlarmDetail either restarts the on-bus service with the alarm or opens the OffBusDetail
 * screen.
 */
package app.bus.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.service.OffBusAlarmService;
import com.bribedex.sejongbus.service.OnBusAlarmService;
import com.bribedex.sejongbus.ui.OffBusDetail;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Objects;

import bus.RxEventBus;

public final class AlarmUtils {

    /**
     * A null removeData means delete every stored alarm, not none. Both branches run in
     * executeTransaction, which commits when execute returns, so the toast and the event are
     * issued just before the deletion is committed.
     */
    public static void deleteAlarm(final Context context, final Realm realm, final AlarmSetData removeData) {
        if (removeData == null) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm transactionRealm) {
                    // This runs even when the table is already empty, so the toast and destroy
                    // event are still sent with nothing removed.
                    transactionRealm.where(AlarmSetData.class).findAll().deleteAllFromRealm();
                    Toast.makeText(context, "알람이 해제되었습니다", Toast.LENGTH_SHORT).show();
                    RxEventBus.getInstance().subject.onNext("ALARM_DESTROY_EVENT_SENT");
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public final void execute(Realm transactionRealm) {
                    RealmQuery<AlarmSetData> query = transactionRealm.where(AlarmSetData.class);
                    // Rows are matched on the "id" field only; findFirst gives null when no stored
                    // row has that id.
                    query.equalTo("id", removeData.getId());
                    RealmObject storedAlarm = query.findFirst();

                    // Only a row that was found and deleted produces the destroy event; a missing
                    // row gets the other toast and no event.
                    if (storedAlarm != null) {
                        storedAlarm.deleteFromRealm();
                        Toast.makeText(context, "알람이 해제되었습니다", Toast.LENGTH_SHORT).show();
                        RxEventBus.getInstance().subject.onNext("ALARM_DESTROY_EVENT_SENT");
                    } else {
                        Toast.makeText(context, "알람이 이미 실행되었거나, 취소되었습니다", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Returns the class of the first alarm service found in the running list, or null when neither
     * is running; if both run, the one listed first wins. Integer.MAX_VALUE puts no cap on how
     * many entries come back.
     */
    public static Class<?> findRunningAlarmService(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if (OffBusAlarmService.class.getName().equals(service.service.getClassName())){
                return OffBusAlarmService.class;
            } else if (OnBusAlarmService.class.getName().equals(service.service.getClassName())) {
                return OnBusAlarmService.class;
            }
        }
        return null;
    }

    /**
     * Same scan as findRunningAlarmService, and true exactly when that method would return a
     * non-null class.
     */
    public static boolean isAlarmServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)){
            if (OffBusAlarmService.class.getName().equals(service.service.getClassName())) {
                return true;
            } else if (OnBusAlarmService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * serviceClass is read only when a service is running: OnBusAlarmService picks that service
     * and any other class picks OffBusAlarmService, so serviceClass must be non-null in that case.
     */
    public static void stopAlarmServiceSelf(Context context, Realm realm, AlarmSetData alarmSetData, Class<?> serviceClass) {
        // With no alarm service running there is nothing to stop, so the stored alarm is deleted
        // here; a null alarmSetData then deletes all stored alarms.
        if (!isAlarmServiceRunning(context)) {
            deleteAlarm(context, realm, alarmSetData);
        } else {
            //서비스를 현재 사용하고 있다면 서비스를 멈춤
            if (serviceClass.getName().equals(OnBusAlarmService.class.getName())) {
                final Intent intent = new Intent(context, OnBusAlarmService.class);
                // "SELF_STOP_SERVICE" marks this as a self stop, unlike the per-service flags that
                // stopBusAlarmService sends.
                intent.putExtra("SELF_STOP_SERVICE", true);
                if (alarmSetData == null) {
                    Objects.toString(alarmSetData);
                    // With no alarm given, a fixed sentinel string stands in for the id, so
                    // "alarm_data_id" is always present in the intent.
                    intent.putExtra("alarm_data_id", "ALARM_SET_DATA_NULL_38009000");
                } else {
                    alarmSetData.toString();
                    intent.putExtra("alarm_data_id", alarmSetData.getId());
                }
                // Starting a service that is already running delivers this intent to it again,
                // which is how the stop request reaches it.
                ContextCompat.startForegroundService(context, intent);
            } else {
                final Intent intent = new Intent(context, OffBusAlarmService.class);
                //이전 알람서비스를 종료시켜준다.
                intent.putExtra("SELF_STOP_SERVICE", true);
                if (alarmSetData == null) {
                    intent.putExtra("alarm_data_id", "ALARM_SET_DATA_NULL_38009000");
                } else {
                    intent.putExtra("alarm_data_id", alarmSetData.getId());
                }
                ContextCompat.startForegroundService(context, intent);
            }
        }
    }

    /**
     * Same flow as stopAlarmServiceSelf, but the intent carries "onbus_stop_flag" or
     * "off_bus_stop_flag" instead of "SELF_STOP_SERVICE".
     */
    public static void stopBusAlarmService(Context context, Realm realm, AlarmSetData alarmSetData, Class<?> serviceClass) {
        if (!isAlarmServiceRunning(context)) {
            deleteAlarm(context, realm, alarmSetData);
        } else {
            //서비스를 현재 사용하고 있다면 서비스를 멈춤
            if (serviceClass.getName().equals(OnBusAlarmService.class.getName())) {
                final Intent intent = new Intent(context, OnBusAlarmService.class);
                //이전 알람서비스를 종료시켜준다.
                intent.putExtra("onbus_stop_flag", true);
                if (alarmSetData == null) {
                    Objects.toString(alarmSetData);
                    intent.putExtra("alarm_data_id", "ALARM_SET_DATA_NULL_38009000");
                } else {
                    alarmSetData.toString();
                    intent.putExtra("alarm_data_id", alarmSetData.getId());
                }
                ContextCompat.startForegroundService(context, intent);
            } else {
                final Intent intent = new Intent(context, OffBusAlarmService.class);
                //이전 알람서비스를 종료시켜준다.
                intent.putExtra("off_bus_stop_flag", true);
                if (alarmSetData == null) {
                    intent.putExtra("alarm_data_id", "ALARM_SET_DATA_NULL_38009000");
                } else {
                    intent.putExtra("alarm_data_id", alarmSetData.getId());
                }
                ContextCompat.startForegroundService(context, intent);
            }
        }
    }

    /**
     * routeStops is used only for the off-bus screen. For OnBusAlarmService the alarm is sent back
     * to that service through startForegroundService; any other class opens OffBusDetail as an
     * activity.
     */
    public static void openAlarmDetail(Context context, AlarmSetData alarmSetData, Class<?> serviceClass, ArrayList<BusRouteDetailList> routeStops) {

        if (serviceClass.getName().equals(OnBusAlarmService.class.getName())) {
            Intent intent = new Intent(context, serviceClass);
            intent.putExtra("intent.extra.alarm", alarmSetData);
            ContextCompat.startForegroundService(context, intent);
        } else {
            Intent intent = new Intent(context, OffBusDetail.class);
            intent.putExtra("intent.extra.alarm", alarmSetData);
            intent.putExtra("offbus_list_extra", routeStops);
            context.startActivity(intent);
        }
    }
}
