/*
 * Holds one recommendation tile with framed box, icon, label and dot badge views exposed as public
 * fields, shaped like MoreViewHolder but with its own ids; no click handling is attached here.
 */
package app.bus.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class RecommendViewHolder extends RecyclerView.ViewHolder {
    public View dotBadge;
    public FrameLayout frameBox;
    public ImageView iconImage;
    public TextView labelText;

    public RecommendViewHolder(View view) {
        super(view);
        this.frameBox = view.findViewById(R.id.frame_box_recommend);
        this.iconImage = view.findViewById(R.id.img_recommend);
        this.labelText = view.findViewById(R.id.text_recommend);
        this.dotBadge = view.findViewById(R.id.dot_badge_recommend);
    }
}
