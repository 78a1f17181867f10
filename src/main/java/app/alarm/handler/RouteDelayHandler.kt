package app.alarm.handler

import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute
import com.bribedex.sejongbus.service.OnBusAlarmServiceKt

class RouteDelayHandler(private val service: OnBusAlarmServiceKt, private val alarmSet: AlarmSetData) : (BusStopRoute) -> BusStopRoute {
    override fun invoke(busStopRoute: BusStopRoute): BusStopRoute {
        val alarmData = alarmSet
        val alarmService = service
        // Until TTS is ready, every fetched list queues the network-down runnable for 40 s; the
        // subscriber clears it when a result arrives.
        if (!alarmService.ttsReady) alarmService.uiHandler!!.postDelayed(OnBusAlarmNetworkDownRunnable(alarmService, alarmData), 40000)
        return busStopRoute
    }
}
