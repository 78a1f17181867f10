/*
 * Handles the off-bus alarm switch on one stop row of OffBusAlarmAdapter, and acts only when the
 * user presses the switch. Checking it builds an AlarmSetData for the row's stop and passes it to
 * AlarmUtils.openAlarmDetail. If an alarm service is already running, it instead shows
 * DialogHelper's already-set dialog, whose click handler stops the existing alarm, and resets the
 * switch. Unchecking looks up the off-type alarm stored in the adapter's Realm for this route and
 * stop and stops its service. The adapter creates a new listener on every bind and shares its
 * context, Realm and stop list with it.
 */
package adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.Toast;

import app.bus.holder.OffBusAlarmViewHolder;

import app.bus.util.AlarmUtils;
import app.bus.util.DialogHelper;
import app.bus.util.RealmConfigs;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;
import com.bribedex.sejongbus.service.OffBusAlarmService;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import io.realm.RealmQuery;

public final class AlarmSwitchListener implements CompoundButton.OnCheckedChangeListener
{
    /**
     * Stop data of the row this listener was bound to: its ids and names fill a new alarm, and its
     * route and stop ids key the lookup when the switch is unchecked.
     */
    public final BusRouteDetailList busRouteDetailList;
    public final OffBusAlarmAdapter adapter;
    public final OffBusAlarmViewHolder viewHolder;

    public AlarmSwitchListener(OffBusAlarmAdapter adapter, BusRouteDetailList busRouteDetailList, OffBusAlarmViewHolder viewHolder)
    {
        this.adapter = adapter;
        this.busRouteDetailList = busRouteDetailList;
        this.viewHolder = viewHolder;
    }

    /**
     * This also runs for programmatic setChecked calls, including those from
     * OffBusAlarmAdapter.onBindViewHolder while a recycled holder still carries the previous row's
     * listener, so every branch also requires checkBox.isPressed().
     */
    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked)
    {
        // 첫 번째 정류장을 하차 알람 설정 정류장으로 저장
        String off_alarm_setup_stop_id = adapter.routeStops.get(0).getStop_id();

        // 사용자가 직접 누른 경우에만 처리 (isPressed)
        if (isChecked && checkBox.isPressed())
        {
            // 동작 중인 알람이 없을 때.
            if (!AlarmUtils.isAlarmServiceRunning(adapter.context))
            {
                // The record is only built here, not written to Realm; AlarmUtils.openAlarmDetail
                // receives it along with the service class and the full stop list.
                AlarmSetData alarmData = new AlarmSetData();

                alarmData.setId(RealmConfigs.randomUuid());
                // Epoch milliseconds divided by 1000 give seconds, small enough to fit an int
                // request code; two alarms made within the same second get equal codes.
                alarmData.setPendingRequestCode((int)(System.currentTimeMillis() / 1000));
                alarmData.setVibeOn(true);
                alarmData.setSoundOn(true);
                alarmData.setRoute_id(busRouteDetailList.getRoute_id());
                alarmData.setStop_id(busRouteDetailList.getStop_id());
                alarmData.setOff_alarm_setup_stop_id(off_alarm_setup_stop_id);
                alarmData.setStop_name(busRouteDetailList.getStop_name());
                alarmData.setRoute_name(busRouteDetailList.getRoute_name());
                alarmData.setService_id(busRouteDetailList.getService_id());
                alarmData.setVeh_id("default_id_008");
                alarmData.setProvide_type("출발시간");
                alarmData.setRstop("분전");
                alarmData.setAlarm_type("alarm_type_off");

                // 위도 경도 설정
                if (busRouteDetailList.getLat() != null && !busRouteDetailList.getLat().equals(""))
                {
                    alarmData.setLat(Double.valueOf(busRouteDetailList.getLat()));
                    alarmData.setLng(Double.valueOf(busRouteDetailList.getLng()));
                    busRouteDetailList.getLat();
                }

                AlarmUtils.openAlarmDetail(adapter.context, alarmData, OffBusAlarmService.class, adapter.routeStops);
            } else
            {
                // 이미 알람이 동작 중이면 안내 다이얼로그 표시
                if (!((Activity)(adapter.context)).isFinishing())
                {
                    DialogHelper.showAlreadySetAlarmDialog(adapter.context, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // 1. 알람이 설정되어 있는 건지 체크 하고 알람에 설정 된 아이템을 가져옴( realm )
                            RealmQuery query = adapter.realm.where(AlarmSetData.class);
                            AlarmSetData alarmData = (AlarmSetData)query.findFirst();

                            if (alarmData != null)
                            {
                                // A stored alarm_type of "alarm_type_on" selects
                                // OnBusAlarmService; any other value selects OffBusAlarmService.
                                Class serviceClass = (alarmData.getAlarm_type().equals("alarm_type_on")) ? OnBusAlarmService.class : OffBusAlarmService.class;
                                AlarmUtils.stopBusAlarmService(adapter.context, adapter.realm, alarmData, serviceClass);
                                adapter.notifyDataSetChanged();
                            }
                            else {

                                // 1-2. 알람이 설정 되어 있지 않다면 ( realm 값이 잘 못 되었을 때 ) 현재 실행 되고 있는 서비스는 무엇인지 확인하고 중단시킨다.
                                if (AlarmUtils.isAlarmServiceRunning(adapter.context))
                                {
                                    // This is the fallback for a running service that has no
                                    // stored record: AlarmUtils.findRunningAlarmService supplies
                                    // the class, and the stop call gets null alarm data.
                                    Class serviceClass = AlarmUtils.findRunningAlarmService(adapter.context);
                                    AlarmUtils.stopBusAlarmService(adapter.context, adapter.realm, null, serviceClass);
                                    adapter.notifyDataSetChanged();
                                } else {

                                    Toast.makeText(adapter.context, "이미 알람이 해제 되었습니다.", Toast.LENGTH_SHORT).show();
                                }
                            }
                            viewHolder.alarmCheckBox.setChecked(false);
                        }
                    });

                    // The switch is unchecked at once because no new alarm was created; the dialog
                    // handler unchecks it again after it acts.
                    viewHolder.alarmCheckBox.setChecked(false);
                }
            }
        } else
        {
            if (!isChecked && checkBox.isPressed())
            {
                if (busRouteDetailList.getRoute_id() != null && busRouteDetailList.getStop_id() != null)
                {
                    // 알람이 설정되어 있는 건지 체크 후 알람의 서비스를 중단한다.
                    RealmQuery query = adapter.realm.where(AlarmSetData.class);
                    query.equalTo("route_id", busRouteDetailList.getRoute_id());
                    query.equalTo("stop_id", busRouteDetailList.getStop_id());
                    // Only off-type alarms match, so an on-bus alarm at the same route and stop
                    // keeps running.
                    query.equalTo("alarm_type", "alarm_type_off");

                    AlarmSetData alarmData = (AlarmSetData)query.findFirst();

                    if (alarmData != null)
                    {
                        AlarmUtils.stopBusAlarmService(adapter.context, adapter.realm, alarmData, OffBusAlarmService.class);
                    }
                }
            }
        }
    }
}
