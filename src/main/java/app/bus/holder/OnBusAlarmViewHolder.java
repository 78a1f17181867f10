/*
 * Holds a bus row in an on-bus alarm list: position, plate number, time left and arrival-before
 * texts, plus an alarm checkbox styled with the large alarm drawable. The whole row is its own
 * click listener.
 */
package app.bus.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import adapter.FavoriteDragCallback.AlarmListener;

import java.util.Objects;

public final class OnBusAlarmViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public CheckBox checkBox;
    public final AlarmListener listener;
    public TextView arriveBeforeText;
    public TextView positionText;
    public TextView plateNumText;
    public TextView timeLeftText;

    public OnBusAlarmViewHolder(View view, AlarmListener alarmListener) {
        super(view);
        this.listener = alarmListener;
        this.positionText = view.findViewById(R.id.text_bus_position_on_bus_alarm);
        this.plateNumText = view.findViewById(R.id.text_plate_num_on_bus_alarm);
        this.timeLeftText = view.findViewById(R.id.text_time_left_on_bus_alarm);
        this.arriveBeforeText = view.findViewById(R.id.text_arrive_before_num_bus_alarm);
        CheckBox checkBox = view.findViewById(R.id.check_on_bus_open_alarm);
        this.checkBox = checkBox;
        // The checkbox is styled only if the layout contains it, so a layout without that id
        // leaves the field null instead of crashing.
        if (checkBox != null) {
            checkBox.setButtonDrawable(R.drawable.btn_alarm_on_bus_arrive_big);
        }
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
            // A click at a valid position only checks that the listener is set, throwing
            // NullPointerException if it is not; nothing is called on the listener.
            Objects.requireNonNull(this.listener);
        }
    }
}
