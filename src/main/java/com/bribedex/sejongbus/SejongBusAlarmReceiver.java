/*
 * Stops a running alarm service when a dismiss broadcast arrives. "alarm_destroyed" targets
 * OnBusAlarmService and "off_bus_alarm_destroyed" targets OffBusAlarmService. Each branch opens a
 * Realm with the favorite configuration, rebuilds the alarm data from a marshalled Parcel extra
 * and passes both to AlarmUtils.
 */
package com.bribedex.sejongbus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.service.OffBusAlarmService;
import com.bribedex.sejongbus.service.OnBusAlarmService;

import io.realm.Realm;

import app.bus.util.AlarmUtils;
import app.bus.util.RealmConfigs;

public class SejongBusAlarmReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("alarm_destroyed")){
            Realm realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
            AlarmSetData alarmSetData = extractAlarmSetData(intent);
            // With no extra, nothing is stopped. The Realm is still closed, since each getInstance
            // must be matched by a close.
            if(alarmSetData == null) { realm.close(); return; }
            AlarmUtils.stopBusAlarmService(context,realm,alarmSetData,OnBusAlarmService.class);
            realm.close();
        }
        else if(intent.getAction().equals("off_bus_alarm_destroyed")){
            Realm realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
            AlarmSetData alarmSetData = extractAlarmSetData(intent);
            if(alarmSetData == null) { realm.close(); return; }
            AlarmUtils.stopBusAlarmService(context,realm,alarmSetData, OffBusAlarmService.class);
            realm.close();
        }

    }

    /**
     * Reverses Parcel marshalling of the byte extra and returns null when the extra is absent. The
     * bytes must hold an AlarmSetData in the layout its CREATOR reads.
     */
    public AlarmSetData extractAlarmSetData(Intent intent){
        byte[] bytes = intent.getByteArrayExtra("intent.extra.alarm_raw");
        AlarmSetData alarmSetData = null;
        if(bytes != null) {
            Parcel parcel = Parcel.obtain();
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is rewound to let CREATOR read from
            // the start.
            parcel.setDataPosition(0);
            alarmSetData = AlarmSetData.CREATOR.createFromParcel(parcel);
            // Returns the Parcel to the pool once it has been read.
            parcel.recycle();
        }
        return alarmSetData;
    }

}
