/*
 * Lists searched bus routes with the route number and the start and end stop names, and opens the
 * route screen on a tap. Each BusLineViewHolder is built with this adapter as its click listener
 * and reports the tapped position to onItemClick. onItemClick copies the SearchedBus fields into a
 * BusDB and passes it to BusRouteStarter.start.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.bus.holder.BusLineViewHolder;
import navigation.BusRouteStarter;
import color.RouteColors;

public final class SearchedBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements BusLineViewHolder.OnItemClickListener {

    public Context context;
    /**
     * Raw list; every entry must be a SearchedBus, since binding, ids and clicks all cast it.
     */
    public ArrayList items = new ArrayList<>();

    public SearchedBusAdapter(Context context) {
        this.context = new WeakReference<>(context).get();
    }

    @Override
    public int getItemCount() {return items.size();}

    /**
     * The route id serves as the row id.
     */
    @Override
    public long getItemId(int position) {return ((SearchedBus) items.get(position)).getRoute_id();}

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_bus_view, parent, false);

        return new BusLineViewHolder(itemView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        BusLineViewHolder holder = (BusLineViewHolder) viewHolder;
        SearchedBus item = (SearchedBus) items.get(position);
        holder.busNumberText.setText(item.getRoute_name());
        // The number's color comes from the route type through RouteColors.
        holder.busNumberText.setTextColor(RouteColors.forRouteType(item.getRoute_type()));
        holder.routeFromText.setText(item.getSt_stop_name());
        holder.routeToText.setText(item.getEd_stop_name());
    }

    @Override
    public void onItemClick(int position) {
        SearchedBus searchedBus = (SearchedBus) items.get(position);
        // The nine constructor arguments follow BusDB's parameter order; reordering these getters
        // would put values into the wrong fields.
        BusDB busDB = new BusDB(searchedBus.getRoute_id(), searchedBus.getRoute_name(), searchedBus.getRoute_type(), searchedBus.getSt_stop_name(), searchedBus.getEd_stop_name(), searchedBus.getStart_time(), searchedBus.getEnd_time(), searchedBus.getRoute_direction(), searchedBus.getAlloc_time());
        BusRouteStarter.start(context, busDB, null, false);
    }
}
