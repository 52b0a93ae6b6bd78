/*
 * Maps each AccountStateCallback outcome of asking for a new code onto RegisterDownSmsCaptchaView
 * through its static helpers. The sending flag is cleared first in every branch, so the page can
 * ask again. Success hands the token to handleRegisterSuccess, an error closes the send progress
 * and then shows the error, and start, warning, state change and cancel only close the send
 * progress.
 */
package unnamed;

import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;

/**
 * Outcome of asking again for a code on the built-in SMS code page. Every outcome clears the
 * sending flag; all but success close the send progress.
 */
public class DownSmsCaptchaSendCallback implements AccountStateCallback {
    final RegisterDownSmsCaptchaView view;

    public DownSmsCaptchaSendCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public void onTokenUpdated(TokenInfo tokenInfo) {
        RegisterDownSmsCaptchaView.setSending(view, false);
        // Success passes the token on without closing the send progress here.
        RegisterDownSmsCaptchaView.handleRegisterSuccess(view, tokenInfo);
    }

    @Override
    public void onError(int result, int error, String errorMessage) {
        RegisterDownSmsCaptchaView.setSending(view, false);
        RegisterDownSmsCaptchaView.dismissSendProgressOf(view);
        // result, error and errorMessage pass through unchanged.
        RegisterDownSmsCaptchaView.showSendError(view, result, error, errorMessage);
    }

    @Override
    public void onStart() {
        RegisterDownSmsCaptchaView.setSending(view, false);
        RegisterDownSmsCaptchaView.dismissSendProgressOf(view);
    }

    @Override
    public void onWarning(int result, int warning, String warningMessage) {
        RegisterDownSmsCaptchaView.setSending(view, false);
        RegisterDownSmsCaptchaView.dismissSendProgressOf(view);
    }

    @Override
    public void onStateChanged(boolean created) {
        RegisterDownSmsCaptchaView.setSending(view, false);
        RegisterDownSmsCaptchaView.dismissSendProgressOf(view);
    }

    @Override
    public void onCancel() {
        RegisterDownSmsCaptchaView.setSending(view, false);
        RegisterDownSmsCaptchaView.dismissSendProgressOf(view);
    }
}
