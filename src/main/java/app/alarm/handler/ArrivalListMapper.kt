package app.alarm.handler

import app.bus.util.ErrorRetry

/**
 * Passes each item straight to ErrorRetry.retryOnServerError; holds no state, so one shared
 * instance serves every poll.
 */
class ArrivalListMapper : (m9.e_2<*>) -> Any {
    override fun invoke(it: m9.e_2<*>): Any = ErrorRetry.retryOnServerError(it)

    companion object {
        @JvmField
        val INSTANCE = ArrivalListMapper()
    }
}
