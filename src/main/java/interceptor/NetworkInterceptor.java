package interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/** Network-level interceptor of the API client: passes each request through unchanged. */
public class NetworkInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Request and response pass through unmodified.
        return chain.proceed(chain.request());
    }
}
