package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog an account page shows while its request runs. Cancelling it (back key)
 * tells the page's listener, which clears the page's busy flag.
 */
public class CaptchaCountdown extends ProgressDialog {

    public CaptchaCountdown(Context context) {
        super(context);
    }

    public void setCountdownListener(final DialogListener listener) {
        setOnCancelListener(dialog -> listener.onDialogAction(this));
    }
}
