/*
 * Turns any emitted value into the adapter row index of a target stop; the emitted value itself is
 * ignored.
 */
package adapter;

import io.reactivex.rxjava3.functions.Function;

public final class BusArriveStopIndexMapper implements Function<Integer, Integer> {

    public final RealTimeBusArriveAdapter adapter;
    public final int stopId;

    public BusArriveStopIndexMapper(RealTimeBusArriveAdapter arriveAdapter, int targetStopId) {
        super();
        adapter = arriveAdapter;
        stopId = targetStopId;
    }

    @Override
    public final Integer apply(Integer param) {
        // Stays 0 when nothing matches, so no match yields row 0.
        int stopIndex = 0;

        // 마지막으로 일치한 정류장의 위치를 찾는다
        for (int i = 0; i < adapter.items.size() - 1; i++) {
            // stopId is compared as its decimal text, so 1234 matches "1234" but not "01234".
            if (adapter.pairedItems.get(i).getStop_id().equals(String.valueOf(stopId))) {
                stopIndex = i;
            }
        }

        return stopIndex;
    }
}
