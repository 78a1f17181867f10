/*
 * Unchecked, message-less exception; callers distinguish it only by its type.
 */
package exception;

public class RouteArrivedException extends RuntimeException {
    public RouteArrivedException() {
    }
}
