/*
 * Dialog callback that only clears the up-SMS view's submitting flag, without calling dismiss on
 * the dialog.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

public class UpSmsDialogListener implements DialogListener {
    final RegisterUpSmsView view;

    public UpSmsDialogListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override // unnamed.DialogListener
    public void onDialogAction(Dialog dialog) {
        RegisterUpSmsView.setSubmitting(this.view, false);
    }
}
