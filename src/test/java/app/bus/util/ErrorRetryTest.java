/*
 * Tests ErrorRetry's two retryWhen handlers. Before each test the computation scheduler is
 * replaced with a TestScheduler, so retry delays pass only when the test advances the clock, and
 * the handler is reset afterwards. Each source is deferred and increments a counter on every
 * subscription, so the counter gives the number of attempts, one more than the number of retries.
 */
package app.bus.util;

import static org.junit.Assert.assertEquals;

import exception.NetworkDownException;
import exception.RouteArrivedException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The retry rules the live-arrival and alarm polls rest on (the error display: the screens' tests). */
@RunWith(RobolectricTestRunner.class)
public class ErrorRetryTest {

    private final TestScheduler clock = new TestScheduler();
    private final AtomicInteger attempts = new AtomicInteger();

    @Before
    public void useTestClock() {
        // The handler must be installed before any source is subscribed; the retry timers then run
        // on this clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    @After
    public void reset() {
        RxJavaPlugins.reset();
    }

    private Observable<String> failing(Throwable error) {
        // defer runs once per subscription, so each resubscription made by retryWhen counts as one
        // attempt.
        return Observable.defer(() -> {
            attempts.incrementAndGet();
            return Observable.<String>error(error);
        });
    }

    @Test
    public void retryOnTimeout_failsAnUnlistedErrorAtOnce_andRetriesATimeoutEvery15SecondsUntilTheFifthError() {
        ConnectException refused = new ConnectException("refused");
        failing(refused).retryWhen(ErrorRetry::retryOnTimeout).test().assertError(refused);
        // A refused connection is not retried, so there is exactly one attempt; getAndSet resets
        // the counter for the timeout case.
        assertEquals(1, attempts.getAndSet(0));

        SocketTimeoutException timeout = new SocketTimeoutException();
        TestObserver<String> observer = failing(timeout).retryWhen(ErrorRetry::retryOnTimeout).test();
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        assertEquals(1, attempts.get());
        // Nothing happens at 14 s; at 15 s the second attempt is made.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(2, attempts.get());
        observer.assertNotComplete().assertNoErrors();

        clock.advanceTimeBy(45, TimeUnit.SECONDS);
        // At 60 s in total, attempts have been made at 0, 15, 30, 45 and 60 s, and the fifth error
        // passes through to the observer.
        assertEquals(5, attempts.get());
        observer.assertError(timeout);
    }

    @Test
    public void retryOnServerError_aDownNetworkEndsInRouteArrivedAfterThreeRetries() {
        TestObserver<String> observer = failing(new NetworkDownException())
                .retryWhen(ErrorRetry::retryOnServerError).test();

        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        // Four attempts are the first try plus three retries, and the stream then ends with
        // RouteArrivedException rather than the original error.
        assertEquals(4, attempts.get());
        observer.assertError(RouteArrivedException.class);
    }
}
