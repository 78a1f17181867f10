package app.alarm.handler;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;

import lambda.UnaryFunction;
import reactive.ValueConsumer;
import reactive.ValueMapper;

/**
 * Adapter class for real time provide API routing.
 */
public final class RouteFunctionAdapter implements ValueMapper<BusStopRoute, BusStopRoute>, ValueConsumer<Throwable> {

    public final UnaryFunction function;

    public RouteFunctionAdapter(UnaryFunction function) {
        this.function = function;
    }

    @Override
    public BusStopRoute apply(BusStopRoute busStopRoute) {
        // The cast throws ClassCastException if the function returns anything other than a
        // BusStopRoute.
        return (BusStopRoute) function.invoke(busStopRoute);
    }

    @Override
    public void accept(Throwable throwable) {
        // Errors go to the same function as values, so it has to handle both kinds of input.
        function.invoke(throwable);
    }
}
