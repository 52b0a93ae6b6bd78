package unnamed;

import android.app.Dialog;

import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;

/**
 * A cancelled commit progress lets the built-in SMS code page commit again.
 */
public class DownSmsCaptchaRegisterProgressListener implements DialogListener {
    final RegisterDownSmsCaptchaView view;

    public DownSmsCaptchaRegisterProgressListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onDialogAction(Dialog dialog) {
        RegisterDownSmsCaptchaView.setRegistering(view, false);
    }
}
