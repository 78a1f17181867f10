/*
 * Lists recommended items, each row showing a title and an icon and opening its item through a
 * RecommendClickListener. That click listener casts the listener given at construction to
 * MoreFragment, so it must be one.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.RecommendItemData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.bus.holder.RecommendViewHolder;

public final class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public RecommendListener listener;
    /**
     * Raw list; every entry must be a RecommendItemData, since binding casts it.
     */
    public ArrayList items = new ArrayList<>();

    public RecommendAdapter(Context context, RecommendListener listener) {
        this.context = new WeakReference<>(context).get();
        this.listener = listener;
    }

    public interface RecommendListener {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_recommend_list_view, parent, false);

        return new RecommendViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder vh = (RecommendViewHolder) holder;
        RecommendItemData item = (RecommendItemData) items.get(position);

        vh.labelText.setText(item.getTitleName());
        vh.iconImage.setImageResource(item.getIconResId());
        // A new click listener bound to this row's item is set on each bind, so a recycled row
        // opens the item it now shows.
        vh.frameBox.setOnClickListener(new RecommendClickListener(this, item));
    }
}
