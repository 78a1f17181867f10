/*
 * Error consumer for the off-bus polling stream: only a RouteArrivedException has an effect,
 * posting a NetworkDownRunnable built from this handler onto the service's delayHandler.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.service.NetworkDownRunnable;
import com.bribedex.sejongbus.service.OffBusAlarmService;

import exception.RouteArrivedException;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Handler class for polling error
 */
public final class OffBusPollErrorHandler implements Consumer<Throwable> {

    public final OffBusAlarmService service;

    public OffBusPollErrorHandler(OffBusAlarmService service) {
        this.service = service;
    }

    @Override
    public void accept(Throwable throwable) {
        // Any other throwable returns without action.
        if (throwable instanceof RouteArrivedException) {
            service.delayHandler.post(new NetworkDownRunnable(this));
        }
    }
}
