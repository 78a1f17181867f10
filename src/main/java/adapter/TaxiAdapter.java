/*
 * Lists taxi entries by name with their number in parentheses. Taps are reported by each
 * TaxiViewHolder, which is given this adapter as its OnTaxiClickListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.TaxiData;

import java.util.ArrayList;

import app.bus.holder.TaxiViewHolder;

public final class TaxiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TaxiViewHolder.OnTaxiClickListener {

    public Context context;
    /**
     * Raw list; every entry must be a TaxiData, since binding casts it.
     */
    public ArrayList items = new ArrayList<>();

    public TaxiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {return items.size();}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_taxi_items, parent, false);

        return new TaxiViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaxiViewHolder vh = (TaxiViewHolder) holder;
        TaxiData item = (TaxiData) items.get(position);

        vh.nameText.setText(item.getTaxiName());
        // A number of "1234" shows as "(1234)"; a null number shows as "(null)" through string
        // concatenation.
        vh.numberText.setText("(" + item.getTaxiNumber() + ")");
    }

}
