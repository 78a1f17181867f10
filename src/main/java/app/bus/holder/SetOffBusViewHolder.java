package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

/**
 * One route row of the get-off alarm search: route number, first and last stop. A row click is
 * passed on with the row's adapter position.
 */
public final class SetOffBusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView busRouteTextView;
    public TextView routeFromTextView;
    public TextView routeToTextView;
    /**
     * It uses BusLineViewHolder's click interface, so one listener type serves both kinds of row.
     */
    public BusLineViewHolder.OnItemClickListener listener;

    public SetOffBusViewHolder(View view, BusLineViewHolder.OnItemClickListener listener) {
        super(view);
        this.listener = listener;
        this.busRouteTextView = view.findViewById(R.id.text_bus_number);
        this.routeFromTextView = view.findViewById(R.id.text_route_from);
        this.routeToTextView = view.findViewById(R.id.text_route_to);
        // The whole row is the click target; the text views set no listener of their own.
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Clicks on a row with no current adapter position (-1) are dropped.
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            // The position is read at click time, so it is still right after rows move.
            listener.onItemClick(position);
        }
    }
}
