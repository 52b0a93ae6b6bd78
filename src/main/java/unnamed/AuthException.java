/*
 * Wraps an ErrorCause as an error, and when an intent is set it replaces the message with a fixed
 * prompt to re-enter credentials.
 */
package unnamed;

import android.content.Intent;

public class AuthException extends ErrorBase {
    

    /** An intent to start. */
    private Intent intent;

    public AuthException() {
    }

    public AuthException(ErrorCause cause) {
        super(cause);
    }

    @Override
    public String getMessage() {
        if (intent != null) {
            return "User needs to (re)enter credentials.";
        }
        return super.getMessage();
    }
}
