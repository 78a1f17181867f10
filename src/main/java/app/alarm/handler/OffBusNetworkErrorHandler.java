/*
 * Error consumer for the off-bus stream: a RouteArrivedException posts an OffBusAlarmStopTask on
 * the service's delayHandler, and every other throwable is ignored.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.service.OffBusAlarmService;
import com.bribedex.sejongbus.service.OffBusAlarmStopTask;

import exception.RouteArrivedException;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Handler class for network error
 */
public final class OffBusNetworkErrorHandler implements Consumer<Throwable> {

    public final OffBusAlarmService service;

    public OffBusNetworkErrorHandler(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable throwable) {
        if (throwable instanceof RouteArrivedException) {
            // Posting runs the stop on the handler's thread instead of inside the error callback.
            service.delayHandler.post(new OffBusAlarmStopTask(this));
        }
    }
}
