/*
 * Handles a tap that cancels an off-bus alarm. After the user confirms in a dialog, it unbinds the
 * alarm service if it is bound, then passes the stored alarm data to the detail screen to delete
 * and close.
 */
package com.bribedex.sejongbus.ui;

import android.content.DialogInterface;
import android.view.View;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.alarm.AlarmSetData;

import app.bus.util.DialogHelper;

public final class OffBusCancelListener implements View.OnClickListener {
    public final OffBusDetail offBusDetail;
    public final AlarmSetData alarmData;

    @Override
    public final void onClick(View v) {
        if(! offBusDetail.isFinishing()) {
            DialogHelper.showConfirmDialog(offBusDetail, R.string.cancel_offbus_alarm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The serviceBound flag limits the unbind to a live connection, and it runs
                    // before the delete.
                    if(offBusDetail.serviceBound)
                        offBusDetail.unbindAlarmService();

                    offBusDetail.deleteAlarmAndFinish(alarmData);
                }
            });
        }
    }

    public OffBusCancelListener(OffBusDetail aActivity, AlarmSetData aAlarmData) {
        offBusDetail = aActivity;
        alarmData = aAlarmData;
    }
}
