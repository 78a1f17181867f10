/*
 * Checked IOException subtype with no message, so callers must catch or declare it.
 */
package exception;

import java.io.IOException;

public class ServerErrorException extends IOException {
    public ServerErrorException() {
    }
}
