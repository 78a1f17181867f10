/*
 * Holds a favorite-bus row in the edit list, with a drag handle and a delete button. Only the
 * delete button listens for clicks, not the row, and each click asks the adapter to confirm
 * deleting that position.
 */
package app.bus.holder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import adapter.FavoriteEditAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

import listener.FavoriteListener;

public final class EditFavBusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TextView busNumText;
    public ImageButton dragHandle;
    /**
     * Typed as FavoriteListener but cast to FavoriteEditAdapter on click, so it must be that
     * adapter.
     */
    public final FavoriteListener listener;
    public TextView stopToBusNumText;

    public EditFavBusViewHolder(View view, FavoriteListener favoriteListener) {
        super(view);
        this.listener = favoriteListener;
        this.busNumText = view.findViewById(R.id.text_edit_fav_bus_num);
        this.stopToBusNumText = view.findViewById(R.id.text_edit_fav_stop_to_bus_num);
        this.dragHandle = view.findViewById(R.id.imgbtn_drag_handler_fav_bus_num);
        view.findViewById(R.id.imgBtn_delete_edit_fav_bus_num).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int position = getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            ((FavoriteEditAdapter) this.listener).confirmDelete(position);
        }
    }
}
