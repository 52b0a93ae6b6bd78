package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

/**
 * Both outcomes clear the captcha-requesting flag before handling the response or the failure
 * code.
 */
public class EmailOptionCallback implements LoginCallback {
    final RegisterEmailView view;

    public EmailOptionCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override // unnamed.LoginCallback
    public void onResponse(RawResponse result) {
        RegisterEmailView.setCaptchaRequesting(this.view, false);
        RegisterEmailView.handleCaptchaInfo(this.view, result);
    }

    @Override // unnamed.LoginCallback
    public void onFailure(int error) {
        RegisterEmailView.setCaptchaRequesting(this.view, false);
        RegisterEmailView.handleRegisterTip(this.view, error);
    }
}
