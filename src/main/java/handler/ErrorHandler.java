package handler;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * RxJava's global error handler (set in Application): errors no subscriber handles, including
 * undeliverable ones, are printed instead of crashing the thread.
 */
public class ErrorHandler implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) {
        // The error is only printed to standard error; nothing is rethrown or reported elsewhere.
        throwable.printStackTrace();
    }
}
