/*
 * Lists bus routes from search results. Each row shows the route name, colored by route type, and
 * its first and last stops. Tapping a row first writes the route to the recent-search history in
 * the favorites Realm, synchronously, and then opens the route through BusRouteStarter. Callers
 * fill items directly and empty it with clearItems.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.BusLineViewHolder;
import app.bus.util.RealmConfigs;
import color.RouteColors;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import io.realm.Realm;
import navigation.BusRouteStarter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BusListAdapter extends RecyclerView.Adapter implements BusLineViewHolder.OnItemClickListener {
    /**
     * Filled by callers; the positions given to onItemClick and onBindViewHolder index into this
     * list.
     */
    public ArrayList<BusDB> items;

    public Context context;
    public Realm realm;

    public BusListAdapter(Context context) {
        super();

        items = new ArrayList<>();
        this.context = new WeakReference<>(context).get();
        // Opened with the favorites configuration, which holds the searched-bus history.
        realm = new WeakReference<>(Realm.getInstance(RealmConfigs.createFavoriteConfig())).get();
    }

    @Override
    public void onItemClick(int position) {
        BusDB bus = items.get(position);
        SearchedBus searchedBus = new SearchedBus(
                bus.getRoute_id(),
                bus.getRoute_name(),
                bus.getRoute_type(),
                bus.getSt_stop_name(),
                bus.getEd_stop_name(),
                bus.getStart_time(),
                bus.getEnd_time(),
                bus.getRoute_direction(),
                bus.getAlloc_time()
        );

        // executeTransaction blocks until the history write commits, so the entry exists before
        // navigation starts.
        realm.executeTransaction(new SaveSearchedBusTransaction(searchedBus));

        BusRouteStarter.start(context, bus, null, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BusLineViewHolder newHolder = (BusLineViewHolder) holder;
        BusDB item = items.get(position);

        newHolder.busNumberText.setText(item.getRoute_name());
        newHolder.busNumberText.setTextColor(RouteColors.forRouteType(item.getRoute_type()));

        newHolder.routeFromText.setText(item.getSt_stop_name());
        newHolder.routeToText.setText(item.getEd_stop_name());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_bus_view, parent, false);

        // Passing this adapter as the listener makes row taps arrive in onItemClick with the row's
        // position.
        return new BusLineViewHolder(view, this);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    // 최근 검색한 버스 저장 (10개 초과 시 가장 오래된 항목 삭제)
    private final class SaveSearchedBusTransaction implements Realm.Transaction {

        private final SearchedBus searchedBus;

        SaveSearchedBusTransaction(SearchedBus bus) {
            super();
            searchedBus = bus;
        }

        @Override
        public final void execute(Realm realm) {
            long count = realm.where(SearchedBus.class).findAll().size();
            // When more than ten entries exist, the first one the query returns is deleted before
            // the add. With eleven stored, one is removed and one is added, so the count stays at
            // eleven.
            if (count > 10) {
                realm.where(SearchedBus.class).findFirst().deleteFromRealm();
            }

            realm.copyToRealm(searchedBus);
        }
    }
}
