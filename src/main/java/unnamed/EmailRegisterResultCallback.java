package unnamed;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * Registration outcome of the built-in e-mail register page. Every outcome clears the registering
 * flag; all but success close the progress. A server that asks for a captcha (start) or rejects
 * the one given (warning) gets a new captcha image fetched.
 */
public class EmailRegisterResultCallback implements AccountCallback {
    final RegisterEmailView view;

    public EmailRegisterResultCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onTokenUpdated(TokenInfo tokenInfo) {
        RegisterEmailView.setRegistering(view, false);
        RegisterEmailView.handleRegisterSuccess(view, tokenInfo);
    }

    @Override
    public void onError(int result, int error, String errorMessage) {
        RegisterEmailView.setRegistering(view, false);
        view.dismissRegisterProgress();
        RegisterEmailView.showRegisterErrorOf(view, result, error, errorMessage);
    }

    @Override
    public void onStart() {
        RegisterEmailView.setRegistering(view, false);
        view.dismissRegisterProgress();
        RegisterEmailView.requestCaptchaOf(view);
    }

    @Override
    public void onWarning(int result, int warning, String warningMessage) {
        RegisterEmailView.setRegistering(view, false);
        view.dismissRegisterProgress();
        RegisterEmailView.showCaptchaErrorOf(view, warning);
        RegisterEmailView.requestCaptchaOf(view);
    }
}
