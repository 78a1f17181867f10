/*
 * Takes a bus's pixel offset within its row and files that bus under a stop in two shared adapter
 * maps: busLocationsByStop (stop id to buses) and vehicleOffsets (vehicle id to offset). It then
 * posts a RefreshOnUiRunnable to the adapter's handler, so the list is redrawn on the UI thread.
 * Errors are only printed, and completion does nothing.
 */
package adapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import java.util.ArrayList;

public final class RealLocObserver extends DisposableObserver {
    public final BusRouteDetailList routeDetail;
    public final BusRealLocList busLocation;
    public final RealtimeLocationAdapter adapter;
    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(final Throwable e) {
        e.printStackTrace();
    }

    public RealLocObserver(final RealtimeLocationAdapter adapter, final BusRouteDetailList routeDetail, final BusRealLocList busLocation) {
        this.adapter = adapter;
        this.routeDetail = routeDetail;
        this.busLocation = busLocation;
    }
    @Override
    public final void onNext(final Object content) {
        final int position = ((Integer)content).intValue();


        final int lastChildItemHeight = adapter.lineSpacingPx + adapter.iconSizePx;
        // The bus overruns its row when offset plus line spacing plus icon size exceeds
        // rowMinHeightPx. For example, with a 120 px row, 8 px spacing and a 24 px icon, this
        // happens at offsets above 88.
        final int bottomDiff = position + lastChildItemHeight - adapter.rowMinHeightPx;
        boolean isPastRow = bottomDiff > 0;

        if( null != routeDetail && isPastRow ) { //오프셋이 한 칸을 넘으면 routeDetail 정류장 기준으로 기록
            // Stop ids are trimmed before being used as keys, so padded and unpadded ids share one
            // list. The first bus for a stop creates that stop's list.
            if(adapter.busLocationsByStop.containsKey(routeDetail.getStop_id().trim())) {
                adapter.busLocationsByStop.get(routeDetail.getStop_id().trim()).add(busLocation);
            } else {
                ArrayList<BusRealLocList> item = new ArrayList<>();
                item.add(busLocation);
                adapter.busLocationsByStop.put(routeDetail.getStop_id().trim(), item);
            }

            // The offset is made relative to the routeDetail stop: 100 becomes -20 with a 120 px
            // row. The vehicle id key keeps only the latest offset.
            int realVal = position - adapter.rowMinHeightPx;
            adapter.vehicleOffsets.put(busLocation.getVeh_id(), realVal);
        } else { //그 외에는 버스가 보고한 정류장 기준으로 기록
            if(adapter.busLocationsByStop.containsKey(busLocation.getStop_id().trim())) {
                adapter.busLocationsByStop.get(busLocation.getStop_id().trim()).add(busLocation);
            } else {
                ArrayList<BusRealLocList> item = new ArrayList<>();
                item.add(busLocation);

                adapter.busLocationsByStop.put(busLocation.getStop_id().trim(), item);
            }


            adapter.vehicleOffsets.put(busLocation.getVeh_id(), position);
        }
        adapter.handler.post(new RefreshOnUiRunnable(this));
    }
}
