/*
 * When the error dialog's button is pressed, it only clears the login-in-progress flag of
 * LoginView; the dialog is not dismissed here.
 */
package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.ui.v.LoginView;

// ErrorPage dialog ok button click callback method
public class LoginDialogListener implements DialogListener {
    final LoginView view;

    public LoginDialogListener(LoginView view) {
        this.view = view;
    }
    @Override
    public void onDialogAction(Dialog dialog) {
        LoginView.setLoginInProgress(view, false);
    }
}
