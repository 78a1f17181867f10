/*
 * Runs as doOnError after retryWhen, so it sees only errors that reach past the retry step; types
 * other than the two below are ignored. Both branches cancel pending uiHandler work and post
 * NetworkErrorMessageRunnable, with code 4 for an arrived route and 10 for a network failure.
 */
package app.alarm.handler

import exception.NetworkDownException
import exception.RouteArrivedException
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.service.OnBusAlarmService

class ErrorRetryHandler(private val service: OnBusAlarmService, private val alarmSet: AlarmSetData) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        when (it) {
            is RouteArrivedException -> {
                service.uiHandler!!.removeCallbacksAndMessages(null)
                // Unlike the network branch, stopPending is left unchanged here.
                service.timeoutHandler!!.post(NetworkErrorMessageRunnable(service, alarmSet, 4))
            }
            is NetworkDownException -> {
                service.uiHandler!!.removeCallbacksAndMessages(null)
                // Clearing stopPending marks the alarm as not running while the retry step is
                // posted.
                service.stopPending = false
                service.timeoutHandler!!.post(NetworkErrorMessageRunnable(service, alarmSet, 10))
            }
        }
    }
}
