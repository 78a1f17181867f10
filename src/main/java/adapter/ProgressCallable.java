/*
 * Works out how far, in pixels within one row, a bus sits between its current stop and the next
 * stop. The coordinates of the bus, the current stop and the next stop are parsed from strings.
 * Distances come from AlarmNotifications.distanceBetween, and the resulting fraction is scaled by
 * the adapter's rowMinHeightPx.
 */
package adapter;

import com.google.android.gms.maps.model.LatLng;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocList;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import app.bus.util.AlarmNotifications;

import java.util.concurrent.Callable;

public final class ProgressCallable implements Callable {
    public final RealtimeLocationAdapter adapter;
    public final BusRouteDetailList routeDetail;
    public final BusRealLocList busLocation;
    public final BusRouteDetailList nextRouteDetail;

    @Override
    public final Object call() {
        int scrollHeight = 0;
        // With a null routeDetail the result is 0. Otherwise the coordinate strings are parsed,
        // and a malformed one throws NumberFormatException out of call.
        if(routeDetail != null) {
            //현재 (타고있는) 버스 좌표
            final LatLng busPos = new LatLng(Double.parseDouble(busLocation.getLat()),
                    Double.parseDouble(busLocation.getLng()));

            final LatLng nextStopPos = new LatLng(Double.parseDouble(nextRouteDetail.getLat()),
                    Double.parseDouble(nextRouteDetail.getLng()));

            final LatLng currentStopPos = new LatLng(Double.parseDouble(routeDetail.getLat()),
                    Double.parseDouble(routeDetail.getLng()));


            //현재 시작정거장과 다음정거장 거리
            final float route_meter = AlarmNotifications.distanceBetween(nextStopPos, currentStopPos);
            //현재 버스와 현재정거장 거리
            final float bus_meter = AlarmNotifications.distanceBetween(busPos, currentStopPos);

            // If the bus is farther from the current stop than the next stop is, the bus distance
            // becomes the span, so the fraction comes out as 0 instead of negative.
            float route_meter_fix = route_meter;
            if(bus_meter > route_meter_fix) {
                route_meter_fix = bus_meter;  //현재 버스 좌표가 현재정거장과 다음정거장 사이에 있지 않을 경우 엣지케이스
            }
            float bus_meter_fix = bus_meter < 10 ? 0 : bus_meter; //오차범위 10미터 이내 거리는 같은곳이라고 판단하고 0으로 조정
            routeDetail.getStop_name();
            busLocation.getPlate_no();
            // Example: with a 200 m span and the bus 50 m from the current stop, (200-50)/200 =
            // 0.75. A bus 8 m away counts as 0 m and gives 1.0.
            float percent = (route_meter_fix - bus_meter_fix) / route_meter_fix; //버스와 다음정거장 거리 / 전체정거장거리의 비율
            routeDetail.getStop_name();

            // The fraction is clamped into [0, 1] before scaling.
            if(percent < 0) {
                percent = 0; //버스가 정거장의 바로 위에 위치하여 편차가 0보다 낮게 나올경우 엣지케이스 보정

            }
            if(percent > 1.0f) {
                percent = 1.0f;
            }
            busLocation.getStop_name();
            busLocation.getVeh_id();
            // With rowMinHeightPx at 120, a fraction of 0.75 rounds to 90.
            scrollHeight = Math.round(percent * adapter.rowMinHeightPx);


        }
        return scrollHeight;
    }

    public ProgressCallable(final RealtimeLocationAdapter adapter, final BusRouteDetailList routeDetail, final BusRealLocList busLocation, final BusRouteDetailList nextRouteDetail) {
        this.adapter = adapter;
        this.routeDetail = routeDetail;
        this.busLocation = busLocation;
        this.nextRouteDetail = nextRouteDetail;
    }
}
