package app.alarm.handler

import app.bus.exception.RetryException
import app.bus.exception.RouteArrivedException
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.service.OnBusAlarmServiceKt

class ErrorRetryHandler(private val service: OnBusAlarmServiceKt, private val alarmSet: AlarmSetData) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        when (it) {
            is RouteArrivedException -> {
                // Drops every pending UI callback before posting the end step, so a queued delayed
                // runnable cannot fire after the route has arrived.
                service.uiHandler!!.removeCallbacksAndMessages(null)
                service.timeoutHandler!!.post(p0.a_2(service, alarmSet, 4))
            }
            is RetryException -> {
                service.uiHandler!!.removeCallbacksAndMessages(null)
                // Clearing alarmStarted marks the alarm as not running while the retry step is
                // posted.
                service.alarmStarted = false
                service.timeoutHandler!!.post(a2.b_2(service, alarmSet, 10))
            }
        }
    }
}
