package adapter;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a stop id to its index in the route's stop list, or 0 if not found.
 */
public final class StopIndexFunction implements Function {
    public final RealtimeLocationAdapter viewModel;

    @Override
    public final Object apply(final Object rowStopIndex) {
        final Integer stopId = (Integer) rowStopIndex;
        int i;
        int value = 0;
        // The last stop is never checked, so it maps to 0; with duplicates the last match wins.
        for(i = 0; i < viewModel.routeStops.size()-1; i++) {
            if(((BusRouteDetailList) viewModel.routeStops.get(i)).getStop_id().equals(String.valueOf(stopId))) {
                value = i;
            }
        }
        return value;
    }

    public StopIndexFunction(final RealtimeLocationAdapter viewModel) {
        this.viewModel = viewModel;
    }
}
