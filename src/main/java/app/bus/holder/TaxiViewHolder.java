package app.bus.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

/**
 * Holds the name and number of one call-taxi row; a row has no tap action.
 */
public final class TaxiViewHolder extends RecyclerView.ViewHolder {
    public final OnTaxiClickListener listener;
    public TextView nameText;
    public TextView numberText;

    /**
     * Empty marker type; the adapter implements it.
     */
    public interface OnTaxiClickListener {
    }

    public TaxiViewHolder(View view, OnTaxiClickListener listener) {
        super(view);
        // Stored for the adapter; nothing in this holder calls it.
        this.listener = listener;
        // findViewById leaves a field null if the row layout lacks that id.
        this.nameText = view.findViewById(R.id.text_taxi_name);
        this.numberText = view.findViewById(R.id.text_taxi_number);
    }
}
