/*
 * Lists searched bus stops by name and service id and opens the stop's screen on a tap. The
 * adapter registers itself on each StopViewHolder after creating it. onItemClick passes the tapped
 * stop's id, name and service id to BusRouteStarter.start.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.bus.holder.StopViewHolder;
import app.bus.holder.BusLineViewHolder.OnItemClickListener;
import navigation.BusRouteStarter;

public final class SearchedBusStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    public Context context;
    /**
     * Raw list; every entry must be a SearchedBusStop, since every reader casts it.
     */
    public ArrayList items = new ArrayList<>();

    public SearchedBusStopAdapter(Context context) {
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {return items.size();}

    /**
     * The stop id doubles as the row id.
     */
    @Override
    public long getItemId(int position) {return ((SearchedBusStop) items.get(position)).getStop_id();}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_busstop_view, parent, false);

        // The listener is set right after construction so that a tap on the holder can reach
        // onItemClick.
        RecyclerView.ViewHolder vh = new StopViewHolder(itemView);
        ((StopViewHolder)vh).listener = this;

        return vh ;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchedBusStop item = (SearchedBusStop) items.get(position);
        StopViewHolder vh = (StopViewHolder) holder;
        vh.busStopText.setText(item.getStop_name());
        vh.serviceIdText.setText(item.getService_id());
    }

    @Override
    public void onItemClick(int position) {
        SearchedBusStop stop = (SearchedBusStop) items.get(position);
        BusRouteStarter.start(context, stop.getStop_id(), stop.getStop_name(), stop.getService_id(), null, false);
    }
}
