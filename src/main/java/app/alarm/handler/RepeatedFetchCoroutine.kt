/*
 * Runs the bus-arrival alarm by building and subscribing a fresh Rx chain each cycle, then
 * suspending. The fetched response passes through RouteDelayHandler, then RouteMatcher, which
 * picks this alarm's vehicle. It then passes a filter that drops the empty sentinel, error
 * handlers around the retry step, and finally AlarmRouteSubscriber on the io scheduler. Each
 * subscriber is added to service.subscriptions, so disposing that container stops in-flight work.
 */
package app.alarm.handler

import com.bribedex.sejongbus.http.ApiServiceWithGson
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.service.OnBusAlarmService
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.delay

class RepeatedFetchCoroutine(private val service: OnBusAlarmService, private val alarmSet: AlarmSetData) {
    private val loopLimit = Int.MAX_VALUE - 1

    // Polls the real-time arrival list every 30 seconds
    suspend fun run() {
        for (i in 0 until loopLimit) {
            service.alarmData = alarmSet
            val subscriptions = service.subscriptions!!
            val arrivalSingle = ApiServiceWithGson.getApi(service.applicationContext).getRealTimeBusArriveListForJSON(alarmSet.stop_id)
            val mapper = RouteFunctionAdapter(RouteDelayHandler(service, alarmSet))
            val arrivalObservable = arrivalSingle.map(mapper)
            val routeSelector = arrivalObservable.map { RouteMatcher(service, alarmSet)(it)!! }
            val routeStage = routeSelector.filter { it !== OnBusAlarmService.emptyRouteList }
            val connectionFilter = routeStage.doOnError(RouteFunctionAdapter(ConnectionErrorHandler(service, alarmSet)))
            val retryMap = connectionFilter.retryWhen { ArrivalListRetry.INSTANCE(it) }
            val errorMap = retryMap.doOnError(RouteFunctionAdapter(ErrorRetryHandler(service, alarmSet)))
            val busRoute = errorMap.subscribeOn(Schedulers.io())
            val subscriber = AlarmRouteSubscriber(service, alarmSet)
            // subscribe returns at once because the work runs on io, so a slow or retried response
            // can overlap the next cycle.
            busRoute.subscribe(subscriber)
            subscriptions.add(subscriber)
            delay(30000L)
        }
    }
}
