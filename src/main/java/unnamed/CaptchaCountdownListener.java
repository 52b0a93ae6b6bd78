package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

/**
 * Cancelling the resend progress lets the find-password code page send again.
 */
public class CaptchaCountdownListener implements DialogListener {
    final FindPwdByMobileCaptchaView view;

    public CaptchaCountdownListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        FindPwdByMobileCaptchaView.setRequesting(view, false);
    }
}
