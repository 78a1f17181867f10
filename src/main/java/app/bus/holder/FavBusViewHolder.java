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
        this.busNumberText = (TextView) view.findViewById(R.id.text_fav_bus_number);
        this.stopToText = (TextView) view.findViewById(R.id.text_fav_stop_to);
        // The whole row opens the favorite.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int f10 = getAdapterPosition();
        if (f10 != -1) {
            ((FavoriteListAdapter) this.listener).openItem(f10, 1);
        }
    }
}
