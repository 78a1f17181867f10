/*
 * Unchecked exception without message or cause, told apart purely by type.
 */
package exception;

public class LocationUnavailableException extends RuntimeException {
    public LocationUnavailableException() {
    }
}
