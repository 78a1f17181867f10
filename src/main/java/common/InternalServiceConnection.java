package common;

import android.content.ServiceConnection;

/**
 * A service connection made by the library itself; ServiceBindingTracker binds and unbinds these
 * directly, without recording them.
 */
public interface InternalServiceConnection extends ServiceConnection {
}
