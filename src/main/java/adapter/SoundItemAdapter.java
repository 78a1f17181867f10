/*
 * Lists sound choices by name, marks the one at selectedIndex as checked, and shows an on or off
 * play icon for each item from its playing flag. Each SoundItemViewHolder receives the context and
 * this adapter twice, once as check listener and once as play listener. Selection and playing
 * state live in the adapter and the items, not in the holders. A change therefore only shows after
 * the affected rows are rebound.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bribedex.sejongbus.model.SoundItemData;

import java.util.ArrayList;

import app.bus.holder.SoundItemViewHolder;
import listener.SoundSelectionListener;

public final class SoundItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SoundItemViewHolder.OnCheckListener, SoundItemViewHolder.OnPlayListener {

    public SoundSelectionListener selectionListener;
    public Context context;
    public ArrayList<SoundItemData> items = new ArrayList<>();
    /**
     * Starts at a negative value that matches no row position.
     */
    public int lastCheckedPosition = -9000;
    /**
     * Adapter position of the checked row, compared against each bound position.
     */
    public int selectedIndex;

    public SoundItemAdapter(Context context, int selectedIndex, SoundSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        this.context = context;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int getItemCount() {return items.size();}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sound_items, parent, false);

        return new SoundItemViewHolder(itemView, context, this, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SoundItemData item = items.get(position);
        item.getUiName();
        item.getPosition();
        SoundItemViewHolder vh = (SoundItemViewHolder) holder;
        vh.titleText.setText(item.getUiName());
        // Both branches call setChecked, so a recycled holder never keeps the check mark of the
        // row it showed before.
        if (position == this.selectedIndex) {
            vh.setChecked(true);
        } else {
            vh.setChecked(false);
        }

        item.getUiName();
        item.isPlaying();
        // Playing items load the on icon and others the off icon, each center-cropped and
        // cross-faded into playIcon through Glide.
        if (item.isPlaying()) {
            RequestBuilder<Drawable> request = Glide.with(context)
                    .load(R.drawable.btn_media_play_on)
                    .apply(new RequestOptions().centerCrop());
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            transition.crossFade();
            request.transition(transition)
                    .into(vh.playIcon);
        } else {
            RequestBuilder<Drawable> request = Glide.with(context)
                    .load(R.drawable.btn_media_play_off)
                    .apply(new RequestOptions().centerCrop());
            DrawableTransitionOptions transition = new DrawableTransitionOptions();
            transition.crossFade();
            request.transition(transition)
                    .into(vh.playIcon);
        }
    }

}
