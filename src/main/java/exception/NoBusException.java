/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package exception;

public class NoBusException extends RuntimeException {
    public NoBusException() {
    }
}
