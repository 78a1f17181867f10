/*
 * Maps an Integer stop id to its index in adapter.routeStops by comparing string forms. The last
 * match wins, the final stop is not scanned, and no match or an empty list yields 0.
 */
package adapter;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.reactivex.rxjava3.functions.Function;

public final class StopIndexFunction implements Function {
    public final RealtimeLocationAdapter adapter;

    @Override
    public final Object apply(final Object value) {
        final Integer stopId = (Integer) value;
        int i;
        int stopIndex = 0;
        for(i = 0; i < adapter.routeStops.size()-1; i++) {
            if(((BusRouteDetailList) adapter.routeStops.get(i)).getStop_id().equals(String.valueOf(stopId))) {
                stopIndex = i;
            }
        }
        return stopIndex;
    }

    public StopIndexFunction(final RealtimeLocationAdapter adapter) {
        this.adapter = adapter;
    }
}
