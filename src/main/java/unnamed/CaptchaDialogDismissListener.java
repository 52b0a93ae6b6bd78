/*
 * Dialog callback for the down-SMS captcha view that dismisses the dialog and then clears the
 * view's send-in-progress flag.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaDialogDismissListener implements DialogListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaDialogDismissListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // unnamed.DialogListener
    public void onDialogAction(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
    }
}
