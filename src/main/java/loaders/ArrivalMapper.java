package loaders;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.BusAlarmFragment;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Keeps only the arrivals of the fragment's route, in the fragment's routeStops (the same filter
 * as BusAlarmFragment.addStopChecked).
 */
public final class ArrivalMapper implements Function<ArrayList<BusStopRouteList>, ArrayList<BusStopRouteList>> {

    public final BusAlarmFragment fragment;
    public final int routeId;

    public ArrivalMapper(BusAlarmFragment fragment, int routeId) {
        this.fragment = fragment;
        this.routeId = routeId;
    }

    @Override
    public ArrayList<BusStopRouteList> apply(ArrayList<BusStopRouteList> items) {
        // The fragment's own list is changed and returned, so the result and fragment.routeStops
        // are the same object.
        ArrayList<BusStopRouteList> routeStops = fragment.routeStops;
        // An empty response keeps the previous list
        if (items.size() > 0) {
            routeStops.clear();
        }
        // A non-empty response with no matching route leaves routeStops empty.
        for (int i = 0; i < items.size(); i++) {
            // Compared as text, so routeId 12 matches only "12", not "012" or " 12"; a null
            // route_id throws.
            if (items.get(i).getRoute_id().equals(String.valueOf(routeId))) {
                routeStops.add(items.get(i));
            }
        }
        return routeStops;
    }
}
