/*
 * Picks the entry matching the alarm's route, vehicle and stop from one fetched arrival response,
 * and decides what happens when none is usable. The whole response is also stored as
 * service.selectedRoute. A match whose trimmed provide_code is "1" only sets hadPreempted. Any
 * other match becomes the result, and the last such one wins when several occur. The outcome is a
 * real entry for the subscriber, an exception for the chain's error handlers, or the shared empty
 * list.
 */
package app.alarm.handler

import exception.BusPresentException
import exception.NetworkDownException
import exception.RetryLimitException
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRouteList
import com.bribedex.sejongbus.service.OnBusAlarmService

class RouteMatcher(private val service: OnBusAlarmService, private val alarmSet: AlarmSetData) : (BusStopRoute) -> BusStopRouteList?{
    override fun invoke(busStopRoute: BusStopRoute): BusStopRouteList? {
        val alarmData = alarmSet
        busStopRoute.busStopRouteList.size
        service.selectedRoute = busStopRoute
        var matchedRoute: BusStopRouteList? = null
        busStopRoute.busStopRouteList
        alarmData.route_id
        var hadPreempted = false
        for (route in busStopRoute.busStopRouteList) {
            // route_id is compared as text via toString, and the response fields are trimmed, so
            // padding in the response does not block a match.
            if ((route.route_id.trim() == alarmData.route_id.toString() && route.veh_id.trim() == alarmData.veh_id) &&
                route.stop_id.trim() == alarmData.stop_id) {
                route.route_name
                route.provide_type
                route.veh_id
                alarmData.veh_id
                route.provide_code.trim()
                if (route.provide_code.trim() == "1") hadPreempted = true
                else matchedRoute = route
            }
            else {
                route.route_id
                route.route_name
                route.provide_type
            }
        }
        if (matchedRoute == null) {
            // Only preempted matches and no usable one: throws BusPresentException.
            if (hadPreempted) throw BusPresentException()
            else {
                // With no match, remainingMinutes above 3 throws RetryLimitException (the
                // NetworkDownException branch is unreachable, as >3 implies >=4); otherwise the alarm
                // ends with an arrived-or-passed notice.
                service.run { if (remainingMinutes > 3) throw if (remainingMinutes >= 4) RetryLimitException()
                    else NetworkDownException()
                    else {
                        stopPending = false
                        // For example, with remainingMinutes 2 and the bus gone from the list,
                        // this posts the end notice and clears stopPending.
                        timeoutHandler!!.post(OnBusAlarmEndRunnable(this, "${alarmData.route_name}승차알람", "${alarmData.route_name}번 버스가 도착하였거나 지나갔습니다.", alarmData))
                    }
                }
                // Falls back to the service's shared empty list, which the chain filters out.
                matchedRoute = OnBusAlarmService.emptyRouteList
            }
        }
        // Returns the matched entry, or the empty-list sentinel set above.
        return matchedRoute
    }
}
