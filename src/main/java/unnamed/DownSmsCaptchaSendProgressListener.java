package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;

/**
 * A cancelled send progress lets the built-in SMS code page ask for a code again.
 */
public class DownSmsCaptchaSendProgressListener implements DialogListener {
    final RegisterDownSmsCaptchaView view;

    public DownSmsCaptchaSendProgressListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        RegisterDownSmsCaptchaView.setSending(view, false);
    }
}
