/*
 * Holds a favorite bus row and opens it through FavoriteListAdapter.openItem when the row is
 * clicked.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import adapter.FavoriteListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import listener.StopListListener;

public final class FavBusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView busNumberText;
    public final StopListListener listener;
    public TextView stopToText;

    public FavBusViewHolder(View view, StopListListener stopListListener) {
        super(view);
        this.listener = stopListListener;
        this.busNumberText = view.findViewById(R.id.text_fav_bus_number);
        this.stopToText = view.findViewById(R.id.text_fav_stop_to);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getAdapterPosition();
        // The listener must be a FavoriteListAdapter despite its StopListListener type; this
        // holder passes 1 as the second argument, where FavStopViewHolder passes 2.
        if (position != RecyclerView.NO_POSITION) {
            ((FavoriteListAdapter) this.listener).openItem(position, 1);
        }
    }
}
