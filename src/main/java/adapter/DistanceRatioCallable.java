package adapter;

import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import app.bus.util.AlarmNotifications;

import java.util.concurrent.Callable;

// 버스 위치를 정류장 사이 비율로 환산한 offset 을 계산한다.
public final class DistanceRatioCallable implements Callable
{
    public final OffBusDetailAdapter adapter;
    public final BusRouteDetailList routeStop;
    public final BusRealLocList location;
    public final BusRouteDetailList nextRouteStop;

    public DistanceRatioCallable(OffBusDetailAdapter adapter, BusRouteDetailList routeStop, BusRealLocList location, BusRouteDetailList nextRouteStop)
    {
        this.adapter = adapter;
        this.routeStop = routeStop;
        this.location = location;
        this.nextRouteStop = nextRouteStop;
    }

    @Override
    public Object call()
    {
        int offset = 0;

        if (routeStop != null)
        {
            Double.parseDouble(location.getLat());
            Double.parseDouble(location.getLng());

            LatLng busLatLng = new LatLng(Double.parseDouble(location.getLat()), Double.parseDouble(location.getLng()));
            LatLng nextStopLatLng = new LatLng(Double.parseDouble(nextRouteStop.getLat()), Double.parseDouble(nextRouteStop.getLng()));
            LatLng stopLatLng = new LatLng(Double.parseDouble(routeStop.getLat()), Double.parseDouble(routeStop.getLng()));

            // 버스가 위치한 정류장와 다음 정류장 사이의 거리.
            float maxDistance = AlarmNotifications.distanceBetween(nextStopLatLng, stopLatLng);
            // 버스와 그 다음 정류장까지의 거리.
            float nearDistance = AlarmNotifications.distanceBetween(busLatLng, stopLatLng);

            // Keeps the ratio from going negative when the bus is farther than the stop gap.
            if (nearDistance > maxDistance)
                maxDistance = nearDistance;

            // Within 20 m the bus counts as at the stop, giving ratio 1.
            if (nearDistance < 20)
                nearDistance = 0;

            routeStop.getStop_name();
            location.getPlate_no();
            // With a gap of 400 m and a bus 100 m from the stop, the ratio is 0.75 and the
            // offset 45 px for maxOffset 60. A zero gap gives NaN, which Math.round turns into 0.
            float positionRatio = (maxDistance - nearDistance) / maxDistance;

            routeStop.getStop_name();
            if (positionRatio < 0)
                positionRatio = 0;

            if (positionRatio > 1)
                positionRatio = 1;

            location.getStop_name();
            location.getVeh_id();
            offset = Math.round(positionRatio * adapter.maxOffset);
        }

        return offset;
    }
}
