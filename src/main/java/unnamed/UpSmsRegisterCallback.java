package unnamed;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * Outcome of the built-in up-SMS register page's registration. Both outcomes clear the
 * registering flag; an error also closes the progress.
 */
public class UpSmsRegisterCallback implements SmsRegisterListener {
    final RegisterUpSmsView view;

    public UpSmsRegisterCallback(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(TokenInfo token) {
        RegisterUpSmsView.setRegistering(view, false);
        RegisterUpSmsView.onRegisterSucceeded(view, token);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, String mobile) {
        RegisterUpSmsView.setRegistering(view, false);
        view.cancelLoading();
        RegisterUpSmsView.onRegisterFailed(view, errorType, errorCode, errorMessage);
    }
}
