/*
 * Lists bus stops from search results, each row showing the stop name and its service id. Tapping
 * a row writes the stop to the recent-stop history in the favorites Realm, then starts navigation
 * through BusRouteStarter with the stop's id, name and service id. Callers fill items directly and
 * empty it with clearItems.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.bus.holder.StopViewHolder;
import app.bus.util.RealmConfigs;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.Realm;
import app.bus.holder.BusLineViewHolder.OnItemClickListener;
import navigation.BusRouteStarter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class BusStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemClickListener {

    /**
     * Filled by callers; the positions given to onItemClick and onBindViewHolder index into this
     * list.
     */
    public ArrayList<BusStopDB> items;

    public Context context;
    public Realm realm;

    public BusStopAdapter(Context context) {
        super();

        items = new ArrayList<>();
        this.context = new WeakReference<>(context).get();

        // The favorites Realm holds the searched-stop history written on each tap.
        realm = new WeakReference<>(Realm.getInstance(RealmConfigs.createFavoriteConfig())).get();
    }

    @Override
    public final void onItemClick(int pos) {
        BusStopDB stop = items.get(pos);
        SearchedBusStop searchedBusStop = new SearchedBusStop(
                stop.getStop_id(),
                stop.getService_id(),
                stop.getStop_name(),
                stop.getLat(),
                stop.getLng()
        );

        // Runs synchronously, so the history entry is committed before navigation starts.
        realm.executeTransaction(new SaveSearchedStopTransaction(searchedBusStop));

        BusRouteStarter.start(context, stop.getStop_id(), stop.getStop_name(), stop.getService_id(), null, false);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BusStopDB item = items.get(position);
        StopViewHolder newHolder = (StopViewHolder) holder;
        newHolder.busStopText.setText(item.getStop_name());
        newHolder.serviceIdText.setText(item.getService_id());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.layout_busstop_view, parent, false);

        StopViewHolder holder = new StopViewHolder(view);
        // StopViewHolder takes its listener as a field, and without this assignment taps wouldn't
        // reach onItemClick.
        holder.listener = this;
        return holder;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    // 최근 검색한 정류장 저장 (10개 초과 시 가장 오래된 항목 삭제)
    private final class SaveSearchedStopTransaction implements Realm.Transaction {

        private final SearchedBusStop searchedStop;

        SaveSearchedStopTransaction(SearchedBusStop stop) {
            super();
            searchedStop = stop;
        }

        @Override
        public final void execute(Realm realm) {
            long count = realm.where(SearchedBusStop.class).findAll().size();
            // When more than ten stops are stored, the first query result is deleted before the
            // add, so the history settles at eleven entries.
            if (count > 10) {
                realm.where(SearchedBusStop.class).findFirst().deleteFromRealm();
            }

            realm.copyToRealm(searchedStop);
        }
    }
}
