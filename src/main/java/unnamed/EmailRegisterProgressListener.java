package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * A cancelled register progress lets the built-in e-mail register page submit again.
 */
public class EmailRegisterProgressListener implements DialogListener {
    final RegisterEmailView view;

    public EmailRegisterProgressListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        RegisterEmailView.setRegistering(view, false);
    }
}
