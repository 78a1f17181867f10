/*
 * Wraps a count row; the constructor keeps its text lookup in a local, so callers reach the row's
 * children only through itemView.
 */
package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class HowManyBusViewHolder extends RecyclerView.ViewHolder {
    public HowManyBusViewHolder(View view) {
        super(view);
        TextView busCountText = view.findViewById(R.id.text_how_many_bus_number);
    }
}
