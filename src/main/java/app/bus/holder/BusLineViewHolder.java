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

    /**
     * Callback receiving the clicked row's adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(int i10);
    }

    public BusLineViewHolder(View view, OnItemClickListener onItemClickListener) {
        super(view);
        this.listener = onItemClickListener;
        this.busNumberText = (TextView) view.findViewById(R.id.text_bus_number);
        this.routeFromText = (TextView) view.findViewById(R.id.text_route_from);
        this.routeToText = (TextView) view.findViewById(R.id.text_route_to);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // Clicks on a row with no current adapter position (-1) are dropped.
        int f10 = getAdapterPosition();
        if (f10 != -1) {
            this.listener.onItemClick(f10);
        }
    }
}
