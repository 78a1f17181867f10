// Stand-in for Play services' com.google.android.gms.common.api.GoogleApi: builds each API's client once per
// application (no Play services connection) and runs listener registrations on it, kept process-wide by
// ListenerHolder.ListenerKey like Play services' API manager, so any client instance of the API can remove them.
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.RegistrationMethods;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GoogleApi<O extends Api.ApiOptions> {
    private final Context context;
    private final Api<O> api;
    private final O options;
    private static final Map<List<Object>, Api.Client> clients = new HashMap<>();
    private static final Map<ListenerHolder.ListenerKey<?>, RegistrationMethods<?, ?>> registrations = new HashMap<>();

    protected GoogleApi(Activity activity, Api<O> api, O options, StatusExceptionMapper mapper) {
        this((Context) activity, api, options, mapper);
    }

    /**
     * The StatusExceptionMapper is ignored in this stub, so no failure Status is mapped to an
     * exception; anything thrown by register or unregister goes into the task as it is.
     */
    protected GoogleApi(Context context, Api<O> api, O options, StatusExceptionMapper mapper) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.api = api;
        this.options = options;
    }

    /**
     * This always gives null in the stub, while the Play services class returns the attribution
     * tag taken from the context where the platform supplies one.
     */
    public String getContextAttributionTag() {
        return null;
    }

    private Api.Client client() {
        synchronized (clients) {
            List<Object> key = Arrays.asList(context, api);
            Api.Client client = clients.get(key);
            if (client != null) {
                return client;
            }
            ClientSettings settings = new ClientSettings(null, Collections.emptySet(), Collections.emptyMap(),
                    context.getPackageName(), context.getClass().getName(), SignInOptions.DEFAULT);
            client = api.getClientBuilder().buildClient(context, Looper.getMainLooper(), settings, options, null, null);
            clients.put(key, client);
            return client;
        }
    }

    @SuppressWarnings("unchecked")
    protected <A extends Api.AnyClient, L> Task<Void> doRegisterEventListener(RegistrationMethods<A, L> registration) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (registrations) {
            registrations.put(registration.holder.getListenerKey(), registration);
        }
        try {
            registration.register.accept((A) client(), source);
        } catch (RemoteException | RuntimeException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    @SuppressWarnings("unchecked")
    protected Task<Boolean> doUnregisterEventListener(ListenerHolder.ListenerKey<?> key) {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        RegistrationMethods<Api.AnyClient, ?> registration;
        synchronized (registrations) {
            registration = (RegistrationMethods<Api.AnyClient, ?>) registrations.remove(key);
        }
        if (registration == null) {
            source.setResult(Boolean.FALSE);
            return source.getTask();
        }
        try {
            registration.unregister.accept(client(), source);
        } catch (RemoteException | RuntimeException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }
}
