package app.alarm.handler

import app.bus.exception.ConnectionException
import app.bus.exception.RetryLimitException
import com.bribedex.sejongbus.model.alarm.AlarmSetData
import com.bribedex.sejongbus.service.OnBusAlarmServiceKt

class ConnectionErrorHandler(private val service: OnBusAlarmServiceKt, private val alarmSet: AlarmSetData) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        if (it is ConnectionException) {
            service.uiHandler!!.removeCallbacksAndMessages(null)
            // Allows one connection retry: the first ConnectionException posts a network error
            // message, a second throws RetryLimitException.
            service.apply { if (connectionRetried) throw RetryLimitException()
                else {
                    alarmStarted = false
                    connectionRetried = true
                    timeoutHandler!!.post(NetworkErrorMessageRunnable(service, alarmSet, 0))
                }
            }
        }
    }
}
