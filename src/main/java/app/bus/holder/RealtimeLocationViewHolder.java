package app.bus.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

/**
 * One stop row of the live-location list: the stop name and number, the route line above and
 * below the stop dot, and the container the adapter fills with the buses at this stop.
 */
public final class RealtimeLocationViewHolder extends RecyclerView.ViewHolder {
    public TextView stopNameView;
    public TextView serviceIdView;
    public View topLine;
    public View topDot;
    public View bottomDot;
    public View bottomLine;
    public ViewGroup busContainer;
    /**
     * The listener is only stored; no view in this row gets a click handler.
     */
    public RealtimeLocationListener listener;

    public RealtimeLocationViewHolder(View view, RealtimeLocationListener listener) {
        super(view);
        this.listener = listener;
        // Views are looked up once per holder; a missing id in the row layout leaves its field
        // null.
        this.stopNameView = view.findViewById(R.id.text_stop_name_real_time_loc);
        this.serviceIdView = view.findViewById(R.id.text_service_id_real_time_loc);
        this.topLine = view.findViewById(R.id.view_top_line_real_time_loc);
        this.topDot = view.findViewById(R.id.view_top_dot_real_time_loc);
        this.bottomDot = view.findViewById(R.id.view_bottom_dot_real_time_loc);
        this.bottomLine = view.findViewById(R.id.view_bottom_line_real_time_loc);
        this.busContainer = view.findViewById(R.id.frame_bus_container_real_time_loc);
    }

    /**
     * Implemented by the adapter that owns the rows; it declares no callbacks.
     */
    public interface RealtimeLocationListener {
    }
}
