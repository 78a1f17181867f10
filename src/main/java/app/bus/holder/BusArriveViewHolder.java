/*
 * Holds the views of one bus arrival row and turns a click on the row into opening that route's
 * screen. The constructor looks up each child view once and makes the holder the row's own click
 * listener. On a click, onClick reads the adapter's item at the clicked position and copies its
 * route fields into a BusDB. It then passes that BusDB, with the stop id, to
 * BusRouteStarter.start.
 */
package app.bus.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.RealTimeBusArriveAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import navigation.BusRouteStarter;

public final class BusArriveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageButton alarmButton;
    public TextView beforeNumText;
    public TextView busNumText;
    public TextView endStopText;
    /**
     * Although typed as the empty marker interface, onClick casts this to
     * RealTimeBusArriveAdapter, so any other implementation throws ClassCastException on a click.
     */
    public final BusArriveMarker listener;
    public TextView secondBeforeNumText;
    public LinearLayout secondRouteWrapper;
    public TextView secondTimeLeftText;
    public TextView timeLeftText;

    public interface BusArriveMarker {
    }

    public BusArriveViewHolder(View view, BusArriveMarker busArriveMarker) {
        super(view);
        this.listener = busArriveMarker;
        CheckBox favoriteCheckBox = view.findViewById(R.id.check_fav_arrive_list_item);
        this.busNumText = view.findViewById(R.id.text_bus_arrive_bus_num);
        this.endStopText = view.findViewById(R.id.text_bus_arrive_end_stop);
        this.secondRouteWrapper = view.findViewById(R.id.frame_wrapper_for_2nd_route_bus_arrive);
        this.timeLeftText = view.findViewById(R.id.text_arrive_time_left_bus_arrive);
        this.secondTimeLeftText = view.findViewById(R.id.text_2nd_arrive_time_left_bus_arrive);
        this.beforeNumText = view.findViewById(R.id.text_arrive_before_num_bus_arrive);
        this.secondBeforeNumText = view.findViewById(R.id.text_2nd_arrive_before_num_bus_arrive);
        this.alarmButton = view.findViewById(R.id.check_open_alarm);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // getAdapterPosition returns NO_POSITION while the row is being removed or rebound, and
        // such clicks are ignored.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            RealTimeBusArriveAdapter realTimeBusArriveAdapter = (RealTimeBusArriveAdapter) this.listener;
            // The last rows of the list are not routes.
            if (position <= realTimeBusArriveAdapter.getItemCount() - 2) {
                // With 10 items, positions 0 through 8 pass the check and position 9 does not;
                // each row that passes is cast to BusStopRouteList.
                BusStopRouteList busStopRouteList = (BusStopRouteList) realTimeBusArriveAdapter.items.get(position);
                // Integer.parseInt throws NumberFormatException if the route id, or the route type
                // with surrounding whitespace trimmed, is not a decimal integer.
                BusRouteStarter.start(realTimeBusArriveAdapter.context, new BusDB(Integer.parseInt(busStopRouteList.getRoute_id()), busStopRouteList.getRoute_name(), Integer.parseInt(busStopRouteList.getRoute_type().trim()), busStopRouteList.getSt_stop_name(), busStopRouteList.getEd_stop_name(), busStopRouteList.getStart_time(), busStopRouteList.getEnd_time(), busStopRouteList.getRoute_direction(), busStopRouteList.getAlloc_time()), busStopRouteList.getStop_id(), true);
            }
        }
    }
}
