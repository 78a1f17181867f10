/*
 * Unchecked exception without message or cause, told apart purely by type.
 */
package exception;

public class RetryLimitException extends RuntimeException {
    public RetryLimitException() {
    }
}
