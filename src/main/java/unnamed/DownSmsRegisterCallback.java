package unnamed;

import com.qihoo360.accounts.core.v.RegisterDownSmsView;

/**
 * Outcome of the built-in SMS register page's request. Every outcome clears the registering flag;
 * all but success close the progress. Once the code is sent, or the wait for its SMS ends, the
 * code page opens.
 */
public class DownSmsRegisterCallback implements AccountStateCallback {
    final RegisterDownSmsView view;

    public DownSmsRegisterCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public void onTokenUpdated(TokenInfo tokenInfo) {
        RegisterDownSmsView.setRegistering(view, false);
        RegisterDownSmsView.handleRegisterSuccess(view, tokenInfo);
    }

    @Override
    public void onError(int result, int error, String errorMessage) {
        RegisterDownSmsView.setRegistering(view, false);
        view.dismissRegisterProgress();
        RegisterDownSmsView.showError(view, result, error, errorMessage);
    }

    @Override
    public void onStart() {
        RegisterDownSmsView.setRegistering(view, false);
        view.dismissRegisterProgress();
    }

    @Override
    public void onWarning(int result, int warning, String warningMessage) {
        RegisterDownSmsView.setRegistering(view, false);
        view.dismissRegisterProgress();
    }

    @Override
    public void onStateChanged(boolean created) {
        RegisterDownSmsView.setRegistering(view, false);
        view.dismissRegisterProgress();
        RegisterDownSmsView.openCaptchaStep(view);
    }

    @Override
    public void onCancel() {
        RegisterDownSmsView.setRegistering(view, false);
        view.dismissRegisterProgress();
        RegisterDownSmsView.openCaptchaStep(view);
    }
}
