package location;

/**
 * Removes a location callback's updates when the service cancels them: disables the removal
 * operation, unregisters the callback, then runs the next helper, if any.
 */
public final class RemoveHelper {
    public final FusedLocationClient client;
    public final UpdatesOperation listener;
    public final LocationCallback callback;
    public final RemoveHelper next;

    public RemoveHelper(FusedLocationClient client, UpdatesOperation listener, LocationCallback callback, RemoveHelper next) {
        this.client = client;
        this.listener = listener;
        this.callback = callback;
        this.next = next;
    }

    public void execute() {
        listener.enabled = false;
        client.removeLocationUpdates(callback);
        if (next != null) {
            next.execute();
        }
    }
}
