/*
 * Checked IOException subtype, message-less; handlers catching IOException also receive it.
 */
package exception;

import java.io.IOException;

public class WifiLostException extends IOException {
    public WifiLostException() {
    }
}
