/*
 * Receives the pixel offset computed for one bus and records, in the adapter's shared maps, which
 * stop row shows the bus and its top margin there, then posts a refresh to the adapter's handler.
 */
package adapter;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import io.reactivex.rxjava3.observers.DisposableObserver;

public final class BusLocationObserver extends DisposableObserver
{
    public final OffBusDetailAdapter adapter;
    public final BusRouteDetailList routeStop;
    public final BusRealLocList location;

    public BusLocationObserver(OffBusDetailAdapter adapter, BusRouteDetailList routeStop, BusRealLocList location)
    {
        this.adapter = adapter;
        this.routeStop = routeStop;
        this.location = location;
    }

    @Override
    public void onComplete() {}

    @Override
    public void onError(Throwable e)
    {
        e.printStackTrace();
    }

    @Override
    public void onNext(Object ratio)
    {
        // 해당 버스가 위치한 거리 지정 해주기.
        int posOffset = (int)ratio;

        // At density 1 the offsets are minOffset 14, baseOffset 32 and maxOffset 60. An offset of
        // 20 gives 66 > 60, so the bus moves to routeStop's row with margin 20 - 60 = -40. An
        // offset of 10 gives 56, so it stays on its own stop.
        boolean isPastRow = ((adapter.minOffset + adapter.baseOffset) + posOffset) > adapter.maxOffset;

        if (!isPastRow || (routeStop == null))
        {
            // 기준 설정.  --> 해당 지역에 버스가 위치한 경우.
            adapter.busLocations.put(location.getStop_id(), location);
            adapter.marginByVehicle.put(location.getVeh_id(), posOffset);
        } else
        {
            // Temp Value.  --> 그 다음 지역에 버스가 위치한 경우.
            adapter.busLocations.put(routeStop.getStop_id(), location);
            adapter.marginByVehicle.put(location.getVeh_id(), (posOffset - adapter.maxOffset));
        }

        // View 새로고침 실행
        adapter.handler.post(new DataRefreshRunnable(this));
    }
}
