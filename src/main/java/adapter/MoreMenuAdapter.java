/*
 * Shows a menu list of MoreItemData rows, each with an icon and a title, and wires the first three
 * rows to screens. Rows are added one at a time through addItem. Binding then attaches a
 * NoticeClickListener, SettingsClickListener or TaxiListClickListener by row position. Each of
 * those listeners holds this adapter so it can read the context and the listener when tapped. The
 * order of rows in items therefore decides which screen each row opens.
 */
package adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.MoreItemData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.bus.holder.MoreViewHolder;

public final class MoreMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public MoreMenuListener listener;
    /**
     * Raw list; onBindViewHolder casts every entry to MoreItemData, so only that type may be
     * added.
     */
    public ArrayList items = new ArrayList<>();

    /**
     * The context must be non-null, since its resources are read right away.
     */
    public MoreMenuAdapter(Context context, MoreMenuListener listener) {
        this.context = new WeakReference<>(context).get();
        this.listener = listener;

        Resources resources = this.context.getResources();
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, resources.getDisplayMetrics());
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,1, resources.getDisplayMetrics());
    }

    /**
     * 아이템을 추가하는 함수
     * @param item 리사이클러 뷰에서 출력하고자 하는 아이템
     */
    public void addItem(MoreItemData item) {
        items.add(item);
        // Redraws every row, not just the new one, so adding N items one by one triggers N full
        // rebinds.
        notifyDataSetChanged();
    }

    public interface MoreMenuListener {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_more_list_view, parent, false);

        return new MoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        MoreViewHolder vh = (MoreViewHolder) holder;
        MoreItemData item = (MoreItemData) items.get(position);

        // Position 0 opens notices, 1 opens settings and 2 opens the taxi list; rows from position
        // 3 on get no listener set here.
        switch(position) {
            case 0 :
                vh.frameBox.setOnClickListener(new NoticeClickListener(this));
                break;
            case 1:
                vh.frameBox.setOnClickListener(new SettingsClickListener(this));
                break;
            case 2:
                vh.frameBox.setOnClickListener(new TaxiListClickListener(this));
                break;
            default:
                break;
        }
        item.getIconResId();
        item.getTitle();
        vh.iconImage.setImageResource(item.getIconResId());
        vh.labelText.setText(item.getTitle());

    }
}
