/*
 * Adapts one Kotlin Function1 to serve as both an RxJava mapping function and an error consumer.
 */
package app.alarm.handler;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;

/**
 * Adapter class for real time provide API routing.
 */
public final class RouteFunctionAdapter implements Function<BusStopRoute, BusStopRoute>, Consumer<Throwable> {

    public final Function1 function;

    public RouteFunctionAdapter(Function1 function) {
        this.function = function;
    }

    @Override
    public BusStopRoute apply(BusStopRoute busStopRoute) {
        // The lambda's result is cast, so it must return a BusStopRoute or null, or a
        // ClassCastException is thrown.
        return (BusStopRoute) function.invoke(busStopRoute);
    }

    @Override
    public void accept(Throwable throwable) {
        // The same lambda receives the throwable, and its return value is discarded.
        function.invoke(throwable);
    }
}
