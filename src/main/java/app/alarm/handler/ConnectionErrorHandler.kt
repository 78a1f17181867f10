/*
 * Runs as doOnError in the polling chain and acts only on WifiLostException; every other error
 * passes through unchanged. Its result depends on pendingRefresh, which persists on the service
 * across polls.
 */
package app.alarm.handler

import exception.RetryLimitException
import exception.WifiLostException
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.service.OnBusAlarmService

class ConnectionErrorHandler(private val service: OnBusAlarmService, private val alarmSet: AlarmSetData) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it is WifiLostException) {
            // Clearing uiHandler drops the queued network-down runnable, so only the error message
            // below reports this loss.
            service.uiHandler!!.removeCallbacksAndMessages(null)
            // Allows one connection retry: the first WifiLostException posts a network error
            // message, a second throws RetryLimitException.
            service.apply { if (pendingRefresh) throw RetryLimitException()
                else {
                    stopPending = false
                    pendingRefresh = true
                    timeoutHandler!!.post(NetworkErrorMessageRunnable(service, alarmSet, 0))
                }
            }
        }
    }
}
