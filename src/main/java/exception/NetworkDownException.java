/*
 * Unchecked, message-less exception; callers distinguish it only by its type.
 */
package exception;

public class NetworkDownException extends RuntimeException {
    public NetworkDownException() {
    }
}
