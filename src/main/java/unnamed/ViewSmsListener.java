package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * A cancelled register progress lets the built-in up-SMS register page submit again.
 */
public class ViewSmsListener implements DialogListener {
    final RegisterUpSmsView view;

    public ViewSmsListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        RegisterUpSmsView.setRegistering(view, false);
    }
}
