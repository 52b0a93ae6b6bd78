package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.core.v.RegisterDownSmsView;

/**
 * A cancelled register progress lets the built-in SMS register page submit again.
 */
public class DownSmsRegisterProgressListener implements DialogListener {
    final RegisterDownSmsView view;

    public DownSmsRegisterProgressListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        RegisterDownSmsView.setRegistering(view, false);
    }
}
