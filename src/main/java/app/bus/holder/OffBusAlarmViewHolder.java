/*
 * Holds one stop row of an alarm list: stop id, name and between-time texts, an alarm checkbox,
 * two center circle views and upper and lower rectangle views. The constructor only looks up views
 * and styles the checkbox, and it attaches no listeners.
 */
package app.bus.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class OffBusAlarmViewHolder extends RecyclerView.ViewHolder {
    public CheckBox alarmCheckBox;
    public View bottomRect;
    public View centerCircleDefault;
    public View centerCircleStart;
    public FrameLayout frame;
    public TextView stopIdText;
    public TextView stopNameText;
    public TextView betweenTimeText;
    public View upperRect;

    public OffBusAlarmViewHolder(View view) {
        super(view);
        this.frame = view.findViewById(R.id.frame_busline_offbus_wrapper);
        this.stopIdText = view.findViewById(R.id.text_bus_stop_id_offbus_alarm);
        this.stopNameText = view.findViewById(R.id.text_bus_stop_name_offbus_alarm);
        this.betweenTimeText = view.findViewById(R.id.text_between_time_offbus_alarm);
        CheckBox checkBox = view.findViewById(R.id.check_alarm_offbus_alarm);
        this.alarmCheckBox = checkBox;
        // findViewById returns null when the layout lacks this id, so the drawable is set only
        // when the checkbox exists, and the field may then be null.
        if (checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.btn_alarm_on_bus_arrive_big);
        }
        this.centerCircleDefault = view.findViewById(R.id.view_center_circle_default_offbus_alarm);
        this.centerCircleStart = view.findViewById(R.id.view_center_circle_for_start_offbus_alarm);
        this.upperRect = view.findViewById(R.id.view_upper_rectangle_offbus_alarm);
        this.bottomRect = view.findViewById(R.id.view_bottom_rectangle_offbus_alarm);
    }
}
