/*
 * Backs the favorites edit list: each entry in items is drawn as a favorite bus row (type 1) or a
 * favorite stop row (type 2), and each row has a drag handle that asks the host activity to start
 * a drag. FavoriteDragCallback reorders items in place, and PositionSaveTransaction writes that
 * order back to Realm. confirmDelete asks the user to confirm, deletes the favorite in an async
 * Realm transaction, and then, through DeleteSuccessCallback, removes the row from items. All of
 * these share the one items list and this adapter's Realm.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import color.RouteColors;
import app.bus.holder.EditFavBusViewHolder;
import app.bus.holder.EditFavStopViewHolder;
import listener.FavoriteListener;
import app.bus.util.DialogHelper;
import app.bus.util.RealmConfigs;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;
import com.bribedex.sejongbus.ui.EditFavoriteActivity;

import io.realm.Realm;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FavoriteEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                                                                      implements FavoriteDragCallback.AlarmListener, FavoriteListener {
    public Context context;
	public Realm realm;

    /**
     * This list is edited in place by several classes: FavoriteDragCallback swaps entries during
     * drags, DeleteSuccessCallback removes the deleted entry, and PositionSaveTransaction stores
     * each entry's index as its list position.
     */
    public ArrayList<FavoriteBusAndBusStop> items = new ArrayList<>();
    public Host host;
	
	public FavoriteEditAdapter(final Context context, final Host host) {
        this.context = new WeakReference<>(context).get();
		this.host = host;
		// The Realm is opened with the favorite config and is used only by confirmDelete for the
		// async delete.
		this.realm = new WeakReference<>(Realm.getInstance(RealmConfigs.createFavoriteConfig())).get();
	}
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		
		// The view type comes from item.getType(): 1 inflates the bus row and 2 the stop row. Any
		// other type leaves the holder null.
		switch (viewType) {
			case 1: //버스
				view = inflater.inflate(R.layout.layout_edit_favorite_bus_item, parent, false);
				viewHolder = new EditFavBusViewHolder(view, this);
				break;

			case 2: //정류장
				view = inflater.inflate(R.layout.layout_edit_favorite_bus_stop_item, parent, false);
				viewHolder = new EditFavStopViewHolder(view, this);
				break;
            default:
                break;
		}
		
		return viewHolder;
	}
    @Override
    public final int getItemCount() {
		return items.size();
	}
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final int viewType = getItemViewType(position);
		switch (viewType) {
			case 1: //버스
				final FavoriteBus favoriteBus = items.get(position).getFavoriteBus();
		        final EditFavBusViewHolder holder = (EditFavBusViewHolder)viewHolder;
		        holder.busNumText.setText(favoriteBus.getRoute_name());
		        holder.busNumText.setTextColor(
		        		RouteColors.forRouteType(favoriteBus.getRoute_type())
		        );
		        holder.stopToBusNumText.setText(favoriteBus.getEd_stop_name());

                //드래그 핸들을 누르면 드래그 시작
                holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(final View view, final MotionEvent event) {
                        // Only ACTION_DOWN starts a drag, passing this holder to the host, which
                        // must be an EditFavoriteActivity or the cast fails. Returning false
                        // leaves the touch unconsumed. FavoriteDragCallback turns off long-press
                        // dragging, so these handles are the only way to start a drag.
                        if(MotionEvent.ACTION_DOWN == event.getAction()) ((EditFavoriteActivity) host).startDrag(viewHolder);

                        return false;
                    }
                });
				break;

			case 2: //정류장
				// Stop rows also show the saved memo with a direction suffix. When there is no
				// memo the text is cleared, so a recycled holder does not keep an old one.
				final FavoriteBusStop favoriteBusStop = items.get(position).getFavoriteBusStop();
		        final EditFavStopViewHolder stopHolder = (EditFavStopViewHolder)viewHolder;
		        stopHolder.busStopText.setText(favoriteBusStop.getStop_name());
		        stopHolder.serviceIdText.setText(favoriteBusStop.getService_id());

                //드래그 핸들을 누르면 드래그 시작
                stopHolder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public final boolean onTouch(final View view, final MotionEvent event) {
                        if (MotionEvent.ACTION_DOWN == event.getAction()) ((EditFavoriteActivity) host).startDrag(viewHolder);

                        return false;
                    }
                });
              //(즐겨찾기 정류장용)저장해둔 방면정보 있으면 표시해주기
                if(items.get(position).getMemo() != null) stopHolder.arriveText.setText(items.get(position).getMemo() + "방면");
                else                                      stopHolder.arriveText.setText("");
				break;
            default:
                // Unlike onCreateViewHolder, an unknown type throws here instead of passing
                // quietly.
                throw new IllegalStateException("unsupported item type");
		}
	}
    @Override
    public final int getItemViewType(final int position) {
		return items.get(position).getType();
	}
	@Override
    public final long getItemId(int position) {
		String id = items.get(position).getId();
		// The item id is the hashCode of the favorite's string id, so the same favorite always
		// maps to the same value.
		return id.hashCode();
	}
	
	public final void confirmDelete(int position) {
		// The dialog is shown only while the Activity behind context is not finishing; context
		// must be an Activity for this cast.
		if(!((Activity)context).isFinishing()) { //제대로 된 activity라면
			DialogHelper.showConfirmDialog(context,
                R.string.delete_fav_item,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(final DialogInterface dialog, final int which) {
                        // OK (Confirm) button clicked.

                        //1. realm에서 해당 즐겨찾기 항목 삭제
                        String id = items.get(position).getId();
                        // The id is read at click time from the current list. The same position
                        // goes to the success callback, which removes that index from items.
                        DeleteFavoriteTransaction deleteFavoriteTransaction = new DeleteFavoriteTransaction(id);
                        DeleteSuccessCallback onSuccessTransaction = new DeleteSuccessCallback(FavoriteEditAdapter.this, position);
                        DeleteErrorCallback onErrorTransaction = new DeleteErrorCallback();

                        // The delete runs on a Realm background thread before the success or error
                        // callback is called; items changes only on success.
                        realm.executeTransactionAsync(deleteFavoriteTransaction, onSuccessTransaction, onErrorTransaction);

                    }});
		}
	}

    /**
     * Host is a marker interface. The bound drag handles cast it to EditFavoriteActivity.
     */
    public interface Host {
    }
	
}
