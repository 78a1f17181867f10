/*
 * Holds the closing row of the arrival list and exposes its wrapper layout and go-to-top button as
 * public fields; it sets no click handlers itself.
 */
package app.bus.holder;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class LastItemViewHolder extends RecyclerView.ViewHolder {
    public Button topButton;
    public RelativeLayout wrapper;

    public LastItemViewHolder(View view) {
        super(view);
        this.wrapper = view.findViewById(R.id.relative_wrapper_for_last_item_bus_arrive);
        this.topButton = view.findViewById(R.id.btn_goto_top_for_last_item_bus_arrive);
    }
}
