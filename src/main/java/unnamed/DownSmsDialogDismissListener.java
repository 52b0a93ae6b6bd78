/*
 * Dialog callback for the down-SMS registration view that dismisses the dialog and then clears the
 * view's registering flag.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsDialogDismissListener implements DialogListener {
    final RegisterDownSmsView view;

    public DownSmsDialogDismissListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override // unnamed.DialogListener
    public void onDialogAction(Dialog dialog) {
        dialog.dismiss();
        RegisterDownSmsView.setRegistering(this.view, false);
    }
}
