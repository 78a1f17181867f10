/*
 * Wraps ErrorRetry.retryOnServerError as a Kotlin function for retryWhen, shared through one
 * INSTANCE.
 */
package app.alarm.handler

import app.bus.util.ErrorRetry
import io.reactivex.rxjava3.core.Observable

class ArrivalListRetry : (Observable<out Throwable>) -> Observable<*> {
    override fun invoke(it: Observable<out Throwable>): Observable<*> = ErrorRetry.retryOnServerError(it)

    companion object {
        @JvmField
        val INSTANCE = ArrivalListRetry()
    }
}
