package adapter;

import io.reactivex.rxjava3.observers.DisposableObserver;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import java.util.ArrayList;

/**
 * Records where one bus sits on the route list from a pixel offset, then refreshes the list.
 */
public final class RealLocObserver extends DisposableObserver {
    public final BusRouteDetailList routeDetail;
    public final BusRealLocList busLocation;
    public final RealtimeLocationAdapter viewModel;
    @Override
    public final void onComplete() {

    }

    @Override
    public final void onError(final Throwable e) {
        e.printStackTrace();
    }

    public RealLocObserver(final RealtimeLocationAdapter viewModel, final BusRouteDetailList routeDetail, final BusRealLocList busLocation) {
        this.viewModel = viewModel;
        this.routeDetail = routeDetail;
        this.busLocation = busLocation;
    }
    @Override
    public final void onNext(final Object content) {
        final int position = ((Integer)content).intValue();


        final int lastChildItemHeight = viewModel.lineSpacingPx + viewModel.iconSizePx;
        // The bus counts as past its row when the offset plus one icon line exceeds a row's
        // minimum height.
        final int bottomDiff = position + lastChildItemHeight - viewModel.rowMinHeightPx;
        boolean isTaped = bottomDiff > 0;

        // Past the row, the bus is filed under the routeDetail stop and its offset is reduced by
        // one row height; e.g. offset 150 with rows of 120 stores 30.
        if( null != routeDetail && isTaped ) { //오프셋이 한 칸을 넘으면 routeDetail 정류장 기준으로 기록
            if(viewModel.busLocationsByStop.containsKey(routeDetail.getStop_id().trim())) {
                viewModel.busLocationsByStop.get(routeDetail.getStop_id().trim()).add(busLocation);
            } else {
                ArrayList<BusRealLocList> item = new ArrayList<>();
                item.add(busLocation);
                viewModel.busLocationsByStop.put(routeDetail.getStop_id().trim(), item);
            }

            int realVal = position - viewModel.rowMinHeightPx;
            viewModel.vehicleOffsets.put(busLocation.getVeh_id(), realVal);
        } else { //그 외에는 버스가 보고한 정류장 기준으로 기록
            if(viewModel.busLocationsByStop.containsKey(busLocation.getStop_id().trim())) {
                viewModel.busLocationsByStop.get(busLocation.getStop_id().trim()).add(busLocation);
            } else {
                ArrayList<BusRealLocList> item = new ArrayList<>();
                item.add(busLocation);

                viewModel.busLocationsByStop.put(busLocation.getStop_id().trim(), item);
            }


            viewModel.vehicleOffsets.put(busLocation.getVeh_id(), position);
        }
        // Posting keeps the list refresh off this observer's calling thread.
        viewModel.handler.post(new RefreshOnUiRunnable(this));
    }
}
