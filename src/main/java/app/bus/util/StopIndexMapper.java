/*
 * Maps an Integer stop id to its position in a list of route stops, comparing its decimal string
 * with each stop's getStop_id.
 */
package app.bus.util;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.reactivex.rxjava3.functions.Function;

import java.util.List;

public final class StopIndexMapper implements Function {
    public final List stops;

    public StopIndexMapper(List stops) {
        this.stops = stops;
    }

    @Override
    public final Object apply(Object value) {
        Integer localStopId = (Integer) value;

        int stopIdx = 0;

        // Every element is checked. When ids repeat, the last match found wins.
        for (int i = 0; i < stops.size(); i++) {
            if (((BusRouteDetailList) stops.get(i)).getStop_id().equals(String.valueOf(localStopId))) {
                stopIdx = i;
            }
        }
        // With no match the result is 0, the same as a match at the first position.
        return stopIdx;
    }
}
