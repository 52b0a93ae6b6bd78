/*
 * Dialog callback for the email activation view that dismisses the dialog and then clears the
 * view's sending flag.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

public class EmailActiveDialogListener implements DialogListener {
    final RegisterEmailActiveView view;

    public EmailActiveDialogListener(RegisterEmailActiveView view) {
        this.view = view;
    }

    @Override // unnamed.DialogListener
    public void onDialogAction(Dialog dialog) {
        dialog.dismiss();
        RegisterEmailActiveView.setSending(this.view, false);
    }
}
