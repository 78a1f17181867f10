/*
 * Holds a favorite-stop row in the edit list: stop name, service id and arrival texts, plus a drag
 * handle. Clicks are wired only to the delete button, and each click asks the adapter to confirm
 * deleting the row's current position.
 */
package app.bus.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import adapter.FavoriteEditAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import listener.FavoriteListener;

public final class EditFavStopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView arriveText;
    public TextView busStopText;
    public ImageButton dragHandle;
    public FavoriteListener listener;
    public TextView serviceIdText;

    public EditFavStopViewHolder(View view, FavoriteListener favoriteListener) {
        super(view);
        this.listener = favoriteListener;
        this.busStopText = view.findViewById(R.id.text_edit_fav_busstop);
        this.serviceIdText = view.findViewById(R.id.text_edit_fav_service_id_busstop);
        this.arriveText = view.findViewById(R.id.text_edit_fav_arrive_busstop);
        this.dragHandle = view.findViewById(R.id.imgbtn_drag_handler_fav_stop);
        view.findViewById(R.id.imgBtn_delete_edit_fav_stop).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getAdapterPosition();
        // The position is read at click time rather than bind time, so a delete targets the row's
        // current place after items have moved; NO_POSITION clicks are ignored and the listener
        // must be a FavoriteEditAdapter.
        if (position != RecyclerView.NO_POSITION) {
            ((FavoriteEditAdapter) this.listener).confirmDelete(position);
        }
    }
}
