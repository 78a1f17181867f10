package app.alarm.handler

import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute
import com.bribedex.sejongbus.service.OnBusAlarmService

class RouteDelayHandler(private val service: OnBusAlarmService, private val alarmSet: AlarmSetData) : (BusStopRoute) -> BusStopRoute {
    override fun invoke(busStopRoute: BusStopRoute): BusStopRoute {
        val alarmData = alarmSet
        val alarmService = service
        // Until speakEnabled is set, every fetched list queues the network-down runnable for 40 s; the
        // subscriber clears it when a result arrives.
        if (!alarmService.speakEnabled) alarmService.uiHandler!!.postDelayed(OnBusAlarmNetworkDownRunnable(alarmService, alarmData), 40000)
        return busStopRoute
    }
}
