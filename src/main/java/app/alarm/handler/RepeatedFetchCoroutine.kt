package app.alarm.handler

import com.bribedex.sejongbus.http.ApiServiceWithGson
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.service.OnBusAlarmServiceKt
import kotlinx.coroutines.delay

class RepeatedFetchCoroutine(private val service: OnBusAlarmServiceKt, private val alarmSet: AlarmSetData) {
    /**
     * Bounds the loop at Int.MAX_VALUE - 1 rounds; at one round per 30 s this runs for decades, so
     * it ends in practice by cancellation.
     */
    private val loopLimit = Int.MAX_VALUE - 1

    // Polls the real-time arrival list every 30 seconds
    suspend fun run() {
        // Each round builds a new chain: fetch, match the route, handle connection and retry
        // errors, then hand the result to AlarmRouteSubscriber.
        for (i in 0 until loopLimit) {
            service.alarmData = alarmSet
            val state = service.helper!!
            val arrivalSingle = ApiServiceWithGson.getApi(service.applicationContext).getRealTimeBusArriveListForJSON(alarmSet.stop_id)
            val mapper = RouteFunctionAdapter(RouteDelayHandler(service, alarmSet))
            val arrivalObservable = x9.n_2(arrivalSingle, mapper)
            val routeSelector = x9.n_2(arrivalObservable, b0.t_2(RouteMatcher(service, alarmSet), 6))
            val routeStage = x9.g_2(routeSelector, b0.s_2(service, 9))
            val connectionFilter = x9.d(routeStage, b0.r(ConnectionErrorHandler(service, alarmSet), 9))
            val retryMap = x9.r(connectionFilter, s4.o_2(ArrivalListMapper.INSTANCE, 4))
            val errorMap = x9.d(retryMap, RouteFunctionAdapter(ErrorRetryHandler(service, alarmSet)))
            val busRoute = errorMap.q(ea.a_2.b)
            val subscriber = AlarmRouteSubscriber(service, alarmSet)
            busRoute.c(subscriber)
            // Registers the subscriber with the service helper so it can be disposed with the
            // service.
            state.d(subscriber)
            // Waits 30000 ms between requests whether or not the previous one has finished.
            delay(30000L)
        }
    }
}
