package interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import exception.WifiLostException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Checks the device's connection before each call: with no connected network the call fails
 * with WifiLostException, which ErrorRetry.handleNetworkError shows as "no connection".
 */
public class ContextInterceptor implements Interceptor {

    private final Context context;

    public ContextInterceptor(Context context) {
        // The application context is kept, so the interceptor holds no activity however long the
        // client lives.
        this.context = context.getApplicationContext();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no active network; only its connected state is checked here.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Thrown before chain.proceed, so no request reaches the network.
            throw new WifiLostException();
        }
        return chain.proceed(chain.request());
    }
}
