/*
 * Binds and unbinds Android services through a lazily created singleton that records each ordinary
 * ServiceConnection in a shared concurrent map. bindService delegates to bindServiceInternal,
 * which refuses packages in the stopped state, records the connection, binds via
 * bindServiceCompat, and drops the record if binding fails or throws. unbindService looks the
 * connection up in that map and removes it afterwards. InternalServiceConnection instances skip
 * the map entirely.
 */
package app.wakelock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import common.InternalServiceConnection;
import common.Preconditions;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import packages.PackageManagerWrapper;

public final class ServiceBindingTracker {
    public static volatile ServiceBindingTracker instance;

    /**
     * Entries map a connection to itself; one is added before each bind attempt and removed on
     * failure, on a throw, or by unbindService.
     */
    public ConcurrentHashMap connections = new ConcurrentHashMap<>();

    public static final Object lock = new Object();

    /**
     * Double-checked locking: the volatile field makes the unlocked read see a fully built
     * instance, and the second check stops two racing threads from each creating one.
     */
    public static ServiceBindingTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceBindingTracker();
                }
            }
        }
        ServiceBindingTracker tracker = instance;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    public static final boolean bindServiceCompat(Context context, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        boolean hasExecutorBind = false;
        // The executor overload exists from API 29: SDK 29 with a non-null executor uses it, while
        // SDK 28, or any SDK with a null executor, uses the three-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            hasExecutorBind = true;
        }
        if (hasExecutorBind && executor != null) {
            return context.bindService(intent, flags, executor, serviceConnection);
        }
        return context.bindService(intent, serviceConnection, flags);
    }

    public final boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        // The null executor means this path always takes the three-argument bindService.
        return bindServiceInternal(context, context.getClass().getName(), intent, serviceConnection, flags, null);
    }

    public final void unbindService(Context context, ServiceConnection serviceConnection) {
        boolean isInternal;
        if (serviceConnection instanceof InternalServiceConnection) {
            isInternal = true;
        } else {
            isInternal = false;
        }
        // Internal and untracked connections are unbound directly, and the listed exceptions, for
        // example from unbinding something never bound, are swallowed.
        if (isInternal || !this.connections.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
            }
        } else {
            try {
                // The tracked value is the key itself, so this unbinds the same connection; the
                // entry is removed whether unbinding returns normally or a throwable escapes.
                ServiceConnection boundConnection = (ServiceConnection) this.connections.get(serviceConnection);
                try {
                    context.unbindService(boundConnection);
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
                }
                this.connections.remove(serviceConnection);
            } catch (Throwable th) {
                this.connections.remove(serviceConnection);
                throw th;
            }
        }
    }

    public final boolean bindServiceInternal(Context context, String callerName, Intent intent, ServiceConnection serviceConnection, int flags, Executor executor) {
        ComponentName component = intent.getComponent();
        // Only explicit-component intents are checked; a package that cannot be found is not
        // treated as stopped, and binding continues.
        if (component != null) {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                // Refuse to bind when the target package is in the stopped state.
                if ((PackageManagerWrapper.forContext(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        boolean isInternal = serviceConnection instanceof InternalServiceConnection;
        if (isInternal) {
            return bindServiceCompat(context, intent, serviceConnection, flags, executor);
        }
        ServiceConnection previousConnection = (ServiceConnection) this.connections.putIfAbsent(serviceConnection, serviceConnection);
        if (previousConnection != null && serviceConnection != previousConnection) {
            String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, callerName, intent.getAction());
        }
        boolean bound;
        try {
            bound = bindServiceCompat(context, intent, serviceConnection, flags, executor);
        } catch (Throwable th) {
            // remove(key, value) deletes the entry only if it still maps the connection to itself;
            // the throwable is then rethrown.
            this.connections.remove(serviceConnection, serviceConnection);
            throw th;
        }
        if (bound) {
            return bound;
        }
        this.connections.remove(serviceConnection, serviceConnection);
        return false;
    }
}
