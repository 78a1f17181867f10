/*
 * Unwraps the stop's arrival response into its list of arrival items.
 */
package loaders;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList;

import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

/**
 * Takes the arrival list out of the stop's arrival response.
 */
public final class ArrivalJsonMapper implements Function<BusStopRoute, ArrayList<BusStopRouteList>> {

    @Override
    public ArrayList<BusStopRouteList> apply(BusStopRoute busStopRoute) {
        // If getBusStopRouteList returns null, RxJava's map rejects the null result and signals a
        // NullPointerException downstream.
        return busStopRoute.getBusStopRouteList();
    }
}
