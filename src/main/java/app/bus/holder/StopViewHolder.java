/*
 * Holds a bus stop row's name and service id, and forwards row clicks by position to an
 * OnItemClickListener.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import app.bus.holder.BusLineViewHolder.OnItemClickListener;

public final class StopViewHolder extends RecyclerView.ViewHolder {
    public TextView busStopText;
    /**
     * Not set by the constructor, so callers must assign it before the first click or the handler
     * throws NullPointerException.
     */
    public OnItemClickListener listener;
    public TextView serviceIdText;

    public StopViewHolder(View view) {
        super(view);
        this.busStopText = view.findViewById(R.id.text_busstop);
        this.serviceIdText = view.findViewById(R.id.text_service_id);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int position = StopViewHolder.this.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    StopViewHolder.this.listener.onItemClick(position);
                }
            }
        });
    }
}
