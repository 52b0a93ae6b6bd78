/*
 * On a dialog action, closes the dialog and clears the requesting flag of the FindPwdByMobileView.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

public class FindPwdDialogListener implements DialogListener {
    final FindPwdByMobileView view;

    public FindPwdDialogListener(FindPwdByMobileView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        dialog.dismiss();
        FindPwdByMobileView.setRequesting(view,false);
    }
}
