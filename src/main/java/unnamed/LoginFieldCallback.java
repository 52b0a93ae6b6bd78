/*
 * Receives the captcha request result for LoginView. Either way, it clears the captcha-loading
 * flag, then shows the captcha or a hint for the error code.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.LoginView;

// Callback for the captcha request
public class LoginFieldCallback implements CaptchaListener {
    final LoginView view;

    public LoginFieldCallback(LoginView view) {
        this.view = view;
    }

    @Override
    public void onResult(CaptchaInfo ret) {
        LoginView.setCaptchaLoading(view, false);
        LoginView.showCaptcha(view, ret);
    }

    @Override
    public void onError(int errCode) {
        LoginView.setCaptchaLoading(view, false);
        LoginView.showHint(view, errCode);
    }
}
