/*
 * Dialog callback that only clears the captcha view's commit-in-progress flag. Unlike the dismiss
 * listener, it does not dismiss the dialog.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaDialogHideListener implements DialogListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaDialogHideListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // unnamed.DialogListener
    public void onDialogAction(Dialog dialog) {
        RegisterDownSmsCaptchaView.setCommitInProgress(this.view, false);
    }
}
