/*
 * Dialog callback that only clears the email view's submitting flag. The dialog is not dismissed
 * here.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailDialogListener implements DialogListener {
    final RegisterEmailView view;

    public EmailDialogListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override // unnamed.DialogListener
    public void onDialogAction(Dialog dialog) {
        RegisterEmailView.setSubmitting(this.view, false);
    }
}
