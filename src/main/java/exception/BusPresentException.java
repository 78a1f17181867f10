/*
 * Unchecked exception with no message or cause; only its type carries meaning.
 */
package exception;

public class BusPresentException extends RuntimeException {
    public BusPresentException() {
    }
}
