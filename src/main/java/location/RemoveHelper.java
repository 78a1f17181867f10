package location;

/**
 * Removes a location callback's updates when the service cancels them: disables the removal
 * operation, unregisters the callback, then runs the next helper, if any.
 */
public final class RemoveHelper {
    public final FusedLocationClient client;
    public final UpdatesOperation removeOperation;
    public final LocationCallback callback;
    public final RemoveHelper next;

    public RemoveHelper(FusedLocationClient client, UpdatesOperation removeOperation, LocationCallback callback, RemoveHelper next) {
        this.client = client;
        this.removeOperation = removeOperation;
        this.callback = callback;
        this.next = next;
    }

    public void execute() {
        // The operation is disabled before the callback is unregistered.
        removeOperation.enabled = false;
        client.removeLocationUpdates(callback);
        // Helpers form a chain through next that ends at null. A chain that loops back would make
        // execute recurse without end.
        if (next != null) {
            next.execute();
        }
    }
}
