package adapter;

import io.reactivex.rxjava3.functions.Function;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;

/**
 * Maps to the last list index whose stop id matches the given stop; zero if none match.
 */
public final class StopIndexMapper implements Function<Integer, Integer> {

    public final RealTimeBusArriveAdapter outer;
    public final int stopId;

    public StopIndexMapper(RealTimeBusArriveAdapter listAdapter, int givenKey) {
        super();
        outer = listAdapter;
        stopId = givenKey;
    }

    @Override
    public final Integer apply(Integer param) {
        int stop_index = 0;

        // 마지막으로 일치한 정류장의 위치를 찾는다
        for (int i = 0; i < outer.items.size() - 1; i++) {
            if (((BusStopRouteList) outer.pairedItems.get(i)).getStop_id().equals(String.valueOf(stopId))) {
                stop_index = i;
            }
        }

        return stop_index;
    }
}
