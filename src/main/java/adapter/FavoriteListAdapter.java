/*
 * Shows the saved favorites as read-only rows, with type 1 for buses (route name colored by route
 * type, plus end stop) and type 2 for stops (name, service id, optional memo). Each row holder
 * receives this adapter as its StopListListener. openItem turns a tap into a route screen launch
 * through BusRouteStarter, skipping entries whose id is 0. View type and item id both come from
 * the FavoriteBusAndBusStop at the position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import color.RouteColors;
import app.bus.holder.FavBusViewHolder;
import app.bus.holder.FavStopViewHolder;
import listener.StopListListener;
import navigation.BusRouteStarter;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBus;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusStop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class FavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StopListListener{
	public  ArrayList<FavoriteBusAndBusStop> items  = new ArrayList<>();
	
	public Context context;

    public FavoriteListAdapter(final Context context) {
		this.context = new WeakReference<>(context).get();
	}

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) { //뷰홀더 생성시 1회실행
		RecyclerView.ViewHolder viewHolder = null;
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View view;
		
		// Types 1 and 2 come from item.getType(); any other type returns a null holder, while
		// onBindViewHolder throws for it.
		switch (viewType) {
			case 1: //버스
				view = inflater.inflate(R.layout.layout_favorite_bus_item, parent, false);
				viewHolder = new FavBusViewHolder(view, this);
				break;

			case 2: //정류장
				view = inflater.inflate(R.layout.layout_favorite_bus_stop_item, parent, false);
				viewHolder = new FavStopViewHolder(view, this);
				break;
            default:
                break;
		}
		return viewHolder;
	}

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final int viewType = getItemViewType(position);
		switch (viewType) {
			case 1: //버스
				final FavoriteBus favoriteBus = items.get(position).getFavoriteBus();
		        final FavBusViewHolder holder = (FavBusViewHolder)viewHolder;
		        holder.busNumberText.setText(favoriteBus.getRoute_name());
		        holder.busNumberText.setTextColor(
		        		RouteColors.forRouteType(favoriteBus.getRoute_type()));
		        holder.stopToText.setText(favoriteBus.getEd_stop_name());
				break;

			case 2: //정류장
				// arriveText is cleared when there is no memo, so a recycled holder shows nothing
				// stale.
				final FavoriteBusStop favoriteBusStop = items.get(position).getFavoriteBusStop();
		        final FavStopViewHolder stopHolder = (FavStopViewHolder)viewHolder;
		        stopHolder.busStopText.setText(favoriteBusStop.getStop_name());
		        stopHolder.serviceIdText.setText(favoriteBusStop.getService_id());

                //(즐겨찾기 정류장용)저장해둔 방면정보 있으면 표시해주기
                if(items.get(position).getMemo() != null) stopHolder.arriveText.setText(items.get(position).getMemo() + " 방면");
                else                                      stopHolder.arriveText.setText("");
				break;
            default:
                throw new IllegalStateException("unsupported item type");
		}
	}

    @Override
    public final int getItemCount() {
		return items.size();
	}


    @Override
    public final long getItemId(int position) {
		String id = items.get(position).getId();
		// The item id is the hashCode of the favorite's string id.
		return id.hashCode();
	}
    @Override
    public final int getItemViewType(int position) {
		return items.get(position).getType();
	}


    /**
     * For type 2 this passes the stop's id, name and service id; for type 1 it passes the whole
     * FavoriteBus. Any other type does nothing.
     */
    public final void openItem(final int position, final int type) {

        if(type == 2) {
            FavoriteBusStop item = items.get(position).getFavoriteBusStop();
            int stopId = item.getStop_id();
            final String serviceId = item.getService_id();
            // A stop id of 0 is treated as missing, so the tap is ignored.
            if(stopId != 0) {
                BusRouteStarter.start(context, stopId, item.getStop_name(),
                        serviceId, null, false);
            }

        } else if(type == 1) {
            FavoriteBus item = items.get(position).getFavoriteBus();
            int routeId = item.getRoute_id();
            // Likewise, a route id of 0 launches nothing.
            if(routeId != 0) {
                BusRouteStarter.start(context, item, null, false);
            }
        }
    }
}
