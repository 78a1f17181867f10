package adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Drag handling of the favorite rows in the edit list; holds the edit adapter as its listener.
 */
public final class FavoriteDragCallback extends ItemTouchHelper.Callback {
    public AlarmListener listener;

    public FavoriteDragCallback(final AlarmListener listener) {
        this.listener = listener;
    }

    /**
     * Rows move up and down only; there is no swipe.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /**
     * Swaps the dragged row with its neighbour in the edit list; the order is saved on leaving.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // The listener must be the FavoriteEditAdapter itself; any other AlarmListener fails this
        // cast.
        FavoriteEditAdapter adapter = (FavoriteEditAdapter) listener;
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // Each call swaps only neighbouring rows, so the list order follows what is on screen.
        Collections.swap(adapter.items, from, to);
        adapter.notifyItemMoved(from, to);
        // Returning true tells ItemTouchHelper that the move was applied.
        return true;
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so there is nothing to do here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * Drags start from the handles only (EditFavoriteActivity.startDrag).
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    public interface AlarmListener {
    }
}
