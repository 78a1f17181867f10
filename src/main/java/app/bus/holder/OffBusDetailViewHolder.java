/*
 * Holds one stop row of a detail list: stop id and name texts, a box layout, a detail button, two
 * center circles and upper and lower rectangles. All of them are public fields set once in the
 * constructor, and no listeners are attached here.
 */
package app.bus.holder;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class OffBusDetailViewHolder extends RecyclerView.ViewHolder {
    public View bottomRect;
    public View centerCircleDefault;
    public View centerCircleStart;
    public Button detailButton;
    public FrameLayout frame;
    public RelativeLayout box;
    public TextView stopIdText;
    public TextView stopNameText;
    public View upperRect;

    public OffBusDetailViewHolder(View view) {
        super(view);
        this.frame = view.findViewById(R.id.frame_busline_offbus_detail_wrapper);
        this.box = view.findViewById(R.id.relative_box_offbus_detail);
        this.stopIdText = view.findViewById(R.id.text_bus_stop_id_offbus_detail);
        this.stopNameText = view.findViewById(R.id.text_bus_stop_name_offbus_detail);
        // The between-time, between-meter and bus image views are kept only in locals, so binding
        // code cannot reach them through this holder's fields and must go through itemView.
        TextView betweenTimeText = view.findViewById(R.id.text_between_time_offbus_detail);
        TextView betweenMeterText = view.findViewById(R.id.text_between_meter_offbus_detail);
        this.centerCircleDefault = view.findViewById(R.id.view_center_circle_default_offbus_detail);
        this.centerCircleStart = view.findViewById(R.id.view_center_circle_for_start_offbus_detail);
        this.upperRect = view.findViewById(R.id.view_upper_rectangle_offbus_detail);
        this.bottomRect = view.findViewById(R.id.view_bottom_rectangle_offbus_detail);
        ImageView busImage = view.findViewById(R.id.view_for_bus_offbus_detail);
        this.detailButton = view.findViewById(R.id.btn_before_how_many_offbus_detail);
    }
}
