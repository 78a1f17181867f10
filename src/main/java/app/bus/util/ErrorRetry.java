package app.bus.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.bribedex.sejongbus.R;

import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.Objects;

public final class ErrorRetry {
    /**
     * Requires an Activity context, because the cast is unconditional. Dialogs are skipped while
     * the activity is finishing.
     */
    public static void handleNetworkError(Throwable throwable, Context context) {
        if (throwable instanceof f9.b_2) {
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
                // On a null result, the screen is closed after the toast.
                activity.finish();
            }
        }
    }

    /**
     * Pairs each error with a count taken from m9.e_2.n(); a retry waits 15 while the count is
     * below 5.
     */
    public static m9.e_2<?> retryOnTimeout(m9.e_2<? extends Throwable> errors) {
        return errors.s(m9.e_2.n(), new q9.b_2() {
            @Override
            public final Object a(Object thros, Object num) {
                Throwable throwable = (Throwable) thros;
                Integer integer = (Integer) num;
                return new o1.c_2(throwable, integer);
            }
        }).h(new q9.d() {
            @Override
            public final Object apply(Object pair) {
                o1.c_2 errorAndCount = (o1.c_2) pair;
                Throwable throwable = (Throwable) errorAndCount.a;
                Integer integer = (Integer) errorAndCount.b;

                // From the fifth attempt on, the error is passed downstream and retrying stops.
                if (integer.intValue() >= 5) {
                    return m9.e_2.f(throwable);
                } else if (throwable instanceof a9.d) {
                    return m9.e_2.r(15L);
                } else if (throwable instanceof SocketTimeoutException) {
                    return m9.e_2.r(15L);
                } else if (throwable instanceof f9.e_2) {
                    // An f9.e_2 error retries only while the count is at most 3, then fails with
                    // f9.d.
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof f9.f_2) {
                    Calendar.getInstance().get(Calendar.MINUTE);
                    Calendar.getInstance().get(Calendar.SECOND);
                    return m9.e_2.r(15L);
                } else {
                    Objects.toString(throwable.getCause());
                    return m9.e_2.f(throwable);
                }
            }
        });
    }

    /**
     * Every listed error retries while the count is at most 3, then throws f9.d, so the ">= 5"
     * check is reached only by unlisted errors.
     */
    public static m9.e_2<?> retryOnConnectionError(m9.e_2<? extends Throwable> errors) {
        return errors.s(m9.e_2.n(), new q9.b_2() {
            @Override
            public final Object a(Object thros, Object num) {
                Throwable throwable = (Throwable) thros;
                Integer integer = (Integer) num;
                return new o1.c_2(throwable, integer);
            }
        }).h(new q9.d() {
            @Override
            public final Object apply(Object pair) {
                o1.c_2 errorAndCount = (o1.c_2) pair;
                Throwable throwable = (Throwable) errorAndCount.a;
                Integer integer = (Integer) errorAndCount.b;

                if (integer.intValue() >= 5) {
                    return m9.e_2.f(throwable);
                } else if (throwable instanceof a9.d) {
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof SocketTimeoutException) {
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof f9.b_2) {
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof f9.f_2) {
                    Calendar.getInstance().get(Calendar.MINUTE);
                    Calendar.getInstance().get(Calendar.SECOND);
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else {
                    Objects.toString(throwable.getCause());
                    return m9.e_2.f(throwable);
                }
            }
        });
    }

    /**
     * Like retryOnConnectionError, but retries f9.e_2 where that method retries f9.b_2.
     */
    public static m9.e_2<?> retryOnServerError(m9.e_2<? extends Throwable> errors) {
        return errors.s(m9.e_2.n(), new q9.b_2() {
            @Override
            public final Object a(Object thros, Object num) {
                Throwable throwable = (Throwable) thros;
                Integer integer = (Integer) num;
                return new o1.c_2(throwable, integer);
            }
        }).h(new q9.d() {
            @Override
            public final Object apply(Object pair) {
                o1.c_2 errorAndCount = (o1.c_2) pair;
                Throwable throwable = (Throwable) errorAndCount.a;
                Integer integer = (Integer) errorAndCount.b;

                if (integer.intValue() >= 5) {
                    return m9.e_2.f(throwable);
                } else if (throwable instanceof a9.d) {
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof SocketTimeoutException) {
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof f9.e_2) {
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else if (throwable instanceof f9.f_2) {
                    Calendar.getInstance().get(Calendar.MINUTE);
                    Calendar.getInstance().get(Calendar.SECOND);
                    if (integer.intValue() <= 3){
                        return m9.e_2.r(15L);
                    }
                    throw new f9.d();
                } else {
                    Objects.toString(throwable.getCause());
                    return m9.e_2.f(throwable);
                }
            }
        });
    }
}
