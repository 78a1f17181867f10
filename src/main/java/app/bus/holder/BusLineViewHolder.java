/*
 * Holds a bus line row's number and from/to texts, and reports clicks anywhere on the row to an
 * OnItemClickListener by adapter position.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class BusLineViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView busNumberText;
    public OnItemClickListener listener;
    public TextView routeFromText;
    public TextView routeToText;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public BusLineViewHolder(View view, OnItemClickListener onItemClickListener) {
        super(view);
        this.listener = onItemClickListener;
        this.busNumberText = view.findViewById(R.id.text_bus_number);
        this.routeFromText = view.findViewById(R.id.text_route_from);
        this.routeToText = view.findViewById(R.id.text_route_to);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getAdapterPosition();
        // Clicks that arrive while the row has no adapter position are dropped, so the listener
        // only receives valid positions; a null listener would throw NullPointerException here.
        if (position != RecyclerView.NO_POSITION) {
            this.listener.onItemClick(position);
        }
    }
}
