/*
 * Wraps a row view that exposes no child views and handles no clicks.
 */
package app.bus.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
