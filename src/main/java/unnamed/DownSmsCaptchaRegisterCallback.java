/*
 * Maps each AccountStateCallback outcome of the code commit onto RegisterDownSmsCaptchaView
 * through its static helpers. The registering flag is cleared first so the page can commit again.
 * Success hands the token to handleRegisterSuccess, an error closes the progress and then shows
 * the error, and start, warning and cancel only close the progress.
 */
package unnamed;

import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;

/**
 * Outcome of committing the code on the built-in SMS code page. Every outcome clears the
 * registering flag; all but success close the progress.
 */
public class DownSmsCaptchaRegisterCallback implements AccountStateCallback {
    final RegisterDownSmsCaptchaView view;

    public DownSmsCaptchaRegisterCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onTokenUpdated(TokenInfo tokenInfo) {
        RegisterDownSmsCaptchaView.setRegistering(view, false);
        // Success does not close the progress here.
        RegisterDownSmsCaptchaView.handleRegisterSuccess(view, tokenInfo);
    }

    @Override
    public void onError(int result, int error, String errorMessage) {
        RegisterDownSmsCaptchaView.setRegistering(view, false);
        view.dismissRegisterProgress();
        // result, error and errorMessage pass through unchanged, after the progress is already
        // closed.
        RegisterDownSmsCaptchaView.showRegisterError(view, result, error, errorMessage);
    }

    @Override
    public void onStart() {
        RegisterDownSmsCaptchaView.setRegistering(view, false);
        view.dismissRegisterProgress();
    }

    @Override
    public void onWarning(int result, int warning, String warningMessage) {
        RegisterDownSmsCaptchaView.setRegistering(view, false);
        view.dismissRegisterProgress();
    }

    @Override
    public void onStateChanged(boolean created) {
    }

    @Override
    public void onCancel() {
        RegisterDownSmsCaptchaView.setRegistering(view, false);
        view.dismissRegisterProgress();
    }
}
