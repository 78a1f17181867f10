/*
 * Holds a favorite bus stop row showing the stop name, service id and arrival text, and opens the
 * stop through FavoriteListAdapter.openItem when the row is clicked.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import adapter.FavoriteListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import listener.StopListListener;

public final class FavStopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView arriveText;
    public TextView busStopText;
    public final StopListListener listener;
    public TextView serviceIdText;

    public FavStopViewHolder(View view, StopListListener stopListListener) {
        super(view);
        this.listener = stopListListener;
        this.busStopText = view.findViewById(R.id.text_fav_busstop);
        this.serviceIdText = view.findViewById(R.id.text_fav_service_id_busstop);
        this.arriveText = view.findViewById(R.id.text_fav_arrive_busstop);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getAdapterPosition();
        // FavBusViewHolder makes the same call with 1 instead of 2; the cast throws
        // ClassCastException unless the listener is a FavoriteListAdapter.
        if (position != RecyclerView.NO_POSITION) {
            ((FavoriteListAdapter) this.listener).openItem(position, 2);
        }
    }
}
