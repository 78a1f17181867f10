/*
 * Maps a bus stop route response to the list of its routes that have a stop id, kept in response
 * order. Along the way, it adds the ending stop name of each kept route to the activity's
 * serviceIds, unless that name is empty or the text "null".
 */
package app.bus.ui;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;
import com.bribedex.sejongbus.ui.RealTimeBusArriveActivity;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class StopRouteMapper implements Function {

    public final RealTimeBusArriveActivity activity;

    public StopRouteMapper(RealTimeBusArriveActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<BusStopRouteList> apply(Object result)  {

        //현재 시각 받아오기
        int startMinute = Calendar.getInstance().get(Calendar.MINUTE);
        int startSecond = Calendar.getInstance().get(Calendar.SECOND);

        List<BusStopRouteList> filteredBusStopRouteLists = new ArrayList<>();

        // The cast throws ClassCastException if the input is not a BusStopRoute, and a null route
        // list throws on size().
        ArrayList<BusStopRouteList> routes = ((BusStopRoute) result).getBusStopRouteList();
        for(int i =0;i<routes.size();i++) {
            BusStopRouteList stopRoute = routes.get(i);
            // Routes with an empty stop id are dropped and add nothing to serviceIds.
            if(!stopRoute.getStop_id().equals("")){
                if(!stopRoute.getEd_stop_name().equals("null") && !stopRoute.getEd_stop_name().equals("")) {
                    activity.serviceIds.add(stopRoute.getEd_stop_name());
                }

                filteredBusStopRouteLists.add(stopRoute);
            }
        }

        // 첫 번째 노선의 제공 유형 조회
        if (!filteredBusStopRouteLists.isEmpty()) filteredBusStopRouteLists.get(0).getProvide_type();

        return filteredBusStopRouteLists;
    }
}
