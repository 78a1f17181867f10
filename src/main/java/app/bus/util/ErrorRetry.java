/*
 * Handles errors from network Observables. handleNetworkError turns three error types into a
 * dialog, or into a toast followed by closing the screen, on the Activity passed as context. The
 * three retry methods have the shape of an RxJava retryWhen handler: each upstream error is zipped
 * with a count from 1 to 5. Each pair is then flatMapped either to a 15-second timer, whose item
 * asks for a resubscribe, or to an error, which ends retrying. The methods differ in which
 * exception types they retry, how many times, and whether they give up with the original error or
 * with RouteArrivedException.
 */
package app.bus.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bribedex.sejongbus.R;

import androidx.core.util.Pair;

import exception.NetworkDownException;
import exception.RouteArrivedException;
import exception.ServerErrorException;
import exception.WifiLostException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Function;

import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.HttpException;

public final class ErrorRetry {
    /**
     * context must be an Activity, since every handled branch casts it. Any other throwable type,
     * such as HttpException, is dropped here with no message.
     */
    public static void handleNetworkError(Throwable throwable, Context context) {
        if (throwable instanceof WifiLostException) {
            // No dialog is shown once the Activity is finishing.
            if (!((Activity) context).isFinishing()) {
                DialogHelper.showMessageDialog(context, R.string.no_connection_found);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            Objects.toString(context);
            if (!((Activity) context).isFinishing()) {
                DialogHelper.showMessageDialog(context, R.string.no_data_because_of_server_for_toast);
            }
        } else if (throwable instanceof NullPointerException) {
            Activity activity = (Activity)context;
            if (!activity.isFinishing()) {
                Toast.makeText(context, R.string.no_data_found, Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }

    /**
     * Pairs each error with a count taken from Observable.range(1, 5) (a finite count: zip buffers an
     * Observable source without limit); a retry waits 15 while the count is below 5.
     */
    public static Observable<?> retryOnTimeout(Observable<? extends Throwable> errors) {
        // zipWith pairs the n-th error with n for n from 1 to 5, and range supplies no sixth
        // count. Each call builds its own range, so counting starts again at 1 for every handler.
        return errors.zipWith(Observable.range(1, 5), new BiFunction() {
            @Override
            public final Object apply(Object error, Object count) {
                Throwable throwable = (Throwable) error;
                Integer attempt = (Integer) count;
                return new Pair(throwable, attempt);
            }
        }).flatMap(new Function() {
            @Override
            public final Object apply(Object pair) {
                Pair errorAndCount = (Pair) pair;
                Throwable throwable = (Throwable) errorAndCount.first;
                Integer attempt = (Integer) errorAndCount.second;

                // Trace for repeated timeouts: counts 1 to 4 each wait 15 seconds and resubscribe,
                // and at count 5 the fifth timeout is passed on, so the source runs at most five
                // times.
                if (attempt.intValue() >= 5) {
                    return Observable.error(throwable);
                } else if (throwable instanceof HttpException) {
                    // Retrofit raises HttpException for any non-2xx response, so every HTTP status
                    // is retried alike.
                    return Observable.timer(15L, TimeUnit.SECONDS);
                } else if (throwable instanceof SocketTimeoutException) {
                    return Observable.timer(15L, TimeUnit.SECONDS);
                } else if (throwable instanceof NetworkDownException) {
                    // A NetworkDownException retries only while the count is at most 3, then fails with
                    // RouteArrivedException.
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    // Throwing inside the flatMap function makes flatMap emit this exception as
                    // its error, so the subscriber sees RouteArrivedException instead of the
                    // NetworkDownException; the fourth NetworkDownException in a row ends the
                    // stream this way.
                    throw new RouteArrivedException();
                } else if (throwable instanceof ServerErrorException) {
                    Calendar.getInstance().get(Calendar.MINUTE);
                    Calendar.getInstance().get(Calendar.SECOND);
                    // ServerErrorException follows the same count-5 limit as HttpException and
                    // timeouts.
                    return Observable.timer(15L, TimeUnit.SECONDS);
                } else {
                    Objects.toString(throwable.getCause());
                    // Any other type, including WifiLostException, is passed on at its first
                    // occurrence without a retry.
                    return Observable.error(throwable);
                }
            }
        });
    }

    /**
     * Every listed error retries while the count is at most 3, then throws RouteArrivedException, so the ">= 5"
     * check is reached only by unlisted errors.
     */
    public static Observable<?> retryOnConnectionError(Observable<? extends Throwable> errors) {
        // Trace for HttpException: counts 1, 2 and 3 each wait 15 seconds, and the fourth error
        // throws RouteArrivedException, so the source runs at most four times.
        return errors.zipWith(Observable.range(1, 5), new BiFunction() {
            @Override
            public final Object apply(Object error, Object count) {
                Throwable throwable = (Throwable) error;
                Integer attempt = (Integer) count;
                return new Pair(throwable, attempt);
            }
        }).flatMap(new Function() {
            @Override
            public final Object apply(Object pair) {
                Pair errorAndCount = (Pair) pair;
                Throwable throwable = (Throwable) errorAndCount.first;
                Integer attempt = (Integer) errorAndCount.second;

                if (attempt.intValue() >= 5) {
                    return Observable.error(throwable);
                } else if (throwable instanceof HttpException) {
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else if (throwable instanceof SocketTimeoutException) {
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else if (throwable instanceof WifiLostException) {
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else if (throwable instanceof ServerErrorException) {
                    Calendar.getInstance().get(Calendar.MINUTE);
                    Calendar.getInstance().get(Calendar.SECOND);
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else {
                    Objects.toString(throwable.getCause());
                    // Unlisted types end retrying at their first occurrence with the original
                    // error.
                    return Observable.error(throwable);
                }
            }
        });
    }

    /**
     * Like retryOnConnectionError, but retries NetworkDownException where that method retries WifiLostException.
     */
    public static Observable<?> retryOnServerError(Observable<? extends Throwable> errors) {
        return errors.zipWith(Observable.range(1, 5), new BiFunction() {
            @Override
            public final Object apply(Object error, Object count) {
                Throwable throwable = (Throwable) error;
                Integer attempt = (Integer) count;
                return new Pair(throwable, attempt);
            }
        }).flatMap(new Function() {
            @Override
            public final Object apply(Object pair) {
                Pair errorAndCount = (Pair) pair;
                Throwable throwable = (Throwable) errorAndCount.first;
                Integer attempt = (Integer) errorAndCount.second;

                if (attempt.intValue() >= 5) {
                    return Observable.error(throwable);
                } else if (throwable instanceof HttpException) {
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else if (throwable instanceof SocketTimeoutException) {
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else if (throwable instanceof NetworkDownException) {
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else if (throwable instanceof ServerErrorException) {
                    Calendar.getInstance().get(Calendar.MINUTE);
                    Calendar.getInstance().get(Calendar.SECOND);
                    if (attempt.intValue() <= 3){
                        return Observable.timer(15L, TimeUnit.SECONDS);
                    }
                    throw new RouteArrivedException();
                } else {
                    Objects.toString(throwable.getCause());
                    return Observable.error(throwable);
                }
            }
        });
    }
}
