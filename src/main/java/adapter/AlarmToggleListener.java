/*
 * Handles taps on a route row's alarm checkbox in a stop's arrival list. Checking the box can go
 * three ways: it refuses when the bus arrives within minutes, or it builds an on-bus alarm record,
 * stores it asynchronously and then starts and binds the on-bus alarm service, or, when an alarm
 * service already runs, it offers to stop that alarm first. Unchecking looks up the stored on-bus
 * record for this route, stop and vehicle and stops its service. It works through the adapter's
 * context, realm and listeners, and expects both listeners to be BusAlarmFragment instances.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.service.OffBusAlarmService;
import com.bribedex.sejongbus.service.OnBusAlarmService;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import app.bus.util.AlarmUtils;
import app.bus.util.DialogHelper;
import app.bus.util.RealmConfigs;

import io.realm.Realm;
import io.realm.RealmQuery;

public final class AlarmToggleListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Supplies the context, realm and listeners this handler works through; the adapter creates
     * one handler for each bound live-bus row.
     */
    public final BusStopRouteAdapter adapter;
    /**
     * True when the adapter parsed an arrival of one or two minutes; such rows can't get an alarm.
     */
    public final boolean arrivingSoon;
    public final CheckBox checkBox;
    public final BusStopRouteList route;

    public AlarmToggleListener(BusStopRouteAdapter stopRouteAdapter, boolean arrivingSoon, CheckBox checkBox, BusStopRouteList route) {
        this.adapter = stopRouteAdapter;
        this.arrivingSoon = arrivingSoon;
        this.checkBox = checkBox;
        this.route = route;
    }

    /**
     * 버튼이 눌렸을 때
     * 알람 등록 및 취소
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // 알람 등록
        if (isChecked && buttonView.isPressed()) {
            // The isPressed check above means that checks set from code while the row isn't being
            // touched, as during the adapter's binding, neither add nor cancel alarms.
            if (arrivingSoon) {
                Toast.makeText(adapter.context, "버스가 잠시 후 도착합니다", Toast.LENGTH_LONG).show();
                // Reverts the tap so the box doesn't show an alarm that was never created.
                checkBox.setChecked(false);
            } else {
                // Only one alarm service runs at a time, so a new record is built only when none
                // is running.
                if (!AlarmUtils.isAlarmServiceRunning(adapter.context)) {

                    // 승차알람 설정을 위한 데이터 삽입
                    AlarmSetData alarm = new AlarmSetData();
                    alarm.setId(RealmConfigs.randomUuid());
                    // Seconds since the epoch, cast to int, give a request code that differs
                    // between taps made at least a second apart.
                    alarm.setPendingRequestCode((int) (System.currentTimeMillis() / 1000));
                    alarm.setVibeOn(true);
                    alarm.setSoundOn(true);
                    alarm.setRoute_id(route.getRoute_id());
                    alarm.setStop_id(route.getStop_id());
                    // On-bus alarms carry this fixed marker where an off-bus alarm keeps its setup
                    // stop.
                    alarm.setOff_alarm_setup_stop_id("NullForOnBusAlarm");
                    alarm.setStop_name(route.getStop_name());
                    alarm.setRoute_name(route.getRoute_name());
                    alarm.setService_id(route.getService_id());
                    alarm.setVeh_id(route.getVeh_id());
                    alarm.setProvide_type(route.getProvide_type());
                    alarm.setRstop(route.getRstop());
                    // The cancel query below, the adapter's checkbox query and the dialog's choice
                    // of service class all match on this type string.
                    alarm.setAlarm_type("alarm_type_on");
                    // Coordinates are stored only when the latitude is non-empty, and the
                    // longitude is parsed under the same check; non-numeric text makes
                    // Double.valueOf throw.
                    if (route.getLat() != null && !route.getLat().equals("")) {
                        alarm.setLat(Double.valueOf(route.getLat()));
                        alarm.setLng(Double.valueOf(route.getLng()));
                    }

                    AlarmInsertTransaction insertTransaction = new AlarmInsertTransaction(alarm);

                    // The insert runs on a background Realm, and the success callback runs after
                    // it commits, so the service is started only for a stored record. On failure
                    // only the stack trace is printed: no service starts and the box stays
                    // checked.
                    adapter.realm.executeTransactionAsync(insertTransaction, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // 서비스로 승차알람 데이터 전송
                            AlarmUtils.openAlarmDetail(adapter.context, alarm, OnBusAlarmService.class, null);
                            // 아직 연결되지 않았다면 알람 서비스에 바인드
                            BusAlarmFragment fragment = (BusAlarmFragment) adapter.stopListener;
                            Context context = fragment.getContext();
                            // The fragment's isBound flag keeps a second bind from being made
                            // while one is in place.
                            if (!fragment.isBound) {
                                context.bindService(new Intent(context, OnBusAlarmService.class),
                                        fragment.serviceConnection, Context.BIND_AUTO_CREATE);
                            }
                            Toast.makeText(adapter.context, "승차알람이 설정되었습니다", Toast.LENGTH_SHORT).show();
                        }
                    }, new StackTraceErrorHandler());
                } else {
                    // Showing the dialog needs a live activity, so adapter.context must be an
                    // Activity. While it is finishing, nothing is shown and the box stays checked.
                    if (!((Activity) adapter.context).isFinishing()) {
                        // 이미 실행 중인 알람이 있다면 해제 여부를 묻는다
                        DialogHelper.showAlreadySetAlarmDialog(adapter.context, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 잔존 알람 존재 여부 확인 + 해제 실행
                                AlarmSetData alarm = adapter.realm.where(AlarmSetData.class).findFirst();
                                // The first stored alarm is taken whatever its route, and its
                                // alarm_type picks which service class to stop.
                                if (alarm != null) {
                                    Class serviceClz = alarm.getAlarm_type().equals("alarm_type_on") ? OnBusAlarmService.class : OffBusAlarmService.class;
                                    AlarmUtils.stopBusAlarmService(adapter.context, adapter.realm, alarm, serviceClz);
                                    adapter.notifyDataSetChanged();
                                } else if (AlarmUtils.isAlarmServiceRunning(adapter.context)) {
                                    // With no record left but a service still running, the running
                                    // service class is found and stopped without a record.
                                    Class serviceClz = AlarmUtils.findRunningAlarmService(adapter.context);
                                    AlarmUtils.stopBusAlarmService(adapter.context, adapter.realm, null, serviceClz);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(adapter.context, "이미 알람이 해제 되었습니다.", Toast.LENGTH_SHORT).show();
                                }

                                // 현재 설정해제 다이얼로그를 띄우기 위해 눌렀던 체크박스 상태 해제
                                checkBox.setChecked(false);
                            }
                        });
                        // Unchecks at once, because the dialog only offers to clear the existing
                        // alarm and never sets this one.
                        checkBox.setChecked(false);
                    }
                }
            }
        }
        // 알람 해제
        else if (!isChecked && buttonView.isPressed() && route.getRoute_id() != null && route.getStop_id() != null) {
            // Reached only when the route and stop ids are present. The record must match the
            // route, stop, vehicle and on-bus type, so an alarm for another bus on the same route
            // is left alone.
            RealmQuery<AlarmSetData> query = adapter.realm.where(AlarmSetData.class);
            query.equalTo("route_id", route.getRoute_id());
            query.equalTo("stop_id", route.getStop_id());
            query.equalTo("veh_id", route.getVeh_id());
            query.equalTo("alarm_type", "alarm_type_on");
            AlarmSetData realm_alarm = query.findFirst();

            if (realm_alarm != null) {
                ((BusAlarmFragment) adapter.routeListener).unbindAlarmService();
                // The service is unbound through the fragment first, then stopped together with
                // its record.
                AlarmUtils.stopBusAlarmService(adapter.context, adapter.realm, realm_alarm, OnBusAlarmService.class);

            } else {
                Toast.makeText(adapter.context, "알람데이터가 존재하지 않습니다", Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 알람 데이터를 Realm에 저장
    private final class AlarmInsertTransaction implements Realm.Transaction {

        /**
         * The unmanaged record built in onCheckedChanged; copyToRealm stores a managed copy of it
         * in the background Realm.
         */
        private final AlarmSetData alarmData;

        AlarmInsertTransaction(AlarmSetData data) {
            this.alarmData = data;
        }

        @Override
        public final void execute(Realm bgRealm) {
            bgRealm.copyToRealm(alarmData);
        }
    }

    /**
     * Errors from the async insert are only printed, and the user gets no message.
     */
    private final class StackTraceErrorHandler implements Realm.Transaction.OnError {
        @Override
        public final void onError(Throwable error) {
            error.printStackTrace();
        }
    }
}
