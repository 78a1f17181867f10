/*
 * Carries a bus real-time location list and an alarm setting together as one Parcelable, so both
 * can travel in a single Intent extra or Bundle. Each field is written as a nested Parcelable, and
 * the Parcel constructor, which CREATOR calls, reads them back in the same order.
 */
package com.bribedex.sejongbus.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;

public class RealBusIntentData implements Parcelable {

    public BusRealLocList busRealLocList;
    public AlarmSetData alarmSetData;

    public RealBusIntentData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order here must match the reads in the Parcel constructor; a null field is written
        // as null and read back as null.
        dest.writeParcelable(busRealLocList, flags);
        dest.writeParcelable(alarmSetData, flags);
    }

    public RealBusIntentData(Parcel in) {
        // Each class's own loader is needed to rebuild its nested object.
        busRealLocList = in.readParcelable(BusRealLocList.class.getClassLoader());
        alarmSetData = in.readParcelable(AlarmSetData.class.getClassLoader());
    }

    public static final Creator<RealBusIntentData> CREATOR = new Creator<RealBusIntentData>() {
        @Override
        public RealBusIntentData createFromParcel(Parcel in) {
            return new RealBusIntentData(in);
        }

        @Override
        public RealBusIntentData[] newArray(int size) {
            return new RealBusIntentData[size];
        }
    };

    public AlarmSetData getAlarmSetData() {
        return alarmSetData;
    }

    public BusRealLocList getBusRealLocList() {
        return busRealLocList;
    }

    public void setAlarmSetData(AlarmSetData alarmSetData) {
        this.alarmSetData = alarmSetData;
    }

    public void setBusRealLocList(BusRealLocList busRealLocList) {
        this.busRealLocList = busRealLocList;
    }
}
