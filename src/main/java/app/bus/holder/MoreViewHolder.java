/*
 * Holds one tile with a framed box, icon, label and dot badge view, all exposed as public fields.
 * It registers no click handling, so any behavior must be attached by the binding code.
 */
package app.bus.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;

public final class MoreViewHolder extends RecyclerView.ViewHolder {
    public View dotBadge;
    public FrameLayout frameBox;
    public ImageView iconImage;
    public TextView labelText;

    public MoreViewHolder(View view) {
        super(view);
        this.frameBox = view.findViewById(R.id.frame_box_more);
        this.iconImage = view.findViewById(R.id.img_more);
        this.labelText = view.findViewById(R.id.text_more);
        this.dotBadge = view.findViewById(R.id.dot_badge_more);
    }
}
