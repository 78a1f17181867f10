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
        this.busStopText = (TextView) view.findViewById(R.id.text_fav_busstop);
        this.serviceIdText = (TextView) view.findViewById(R.id.text_fav_service_id_busstop);
        this.arriveText = (TextView) view.findViewById(R.id.text_fav_arrive_busstop);
        // A tap anywhere on the row opens the item.
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int f10 = getAdapterPosition();
        if (f10 != -1) {
            ((FavoriteListAdapter) this.listener).openItem(f10, 2);
        }
    }
}
