/*
 * Handles a captcha fetch for the email view. Both outcomes first clear the register-running flag.
 * Then success shows the returned captcha and failure shows a network error with its code.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailOptionCallback implements CaptchaListener {
    final RegisterEmailView view;

    public EmailOptionCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override // unnamed.CaptchaListener
    public void onResult(CaptchaInfo result) {
        RegisterEmailView.setRegisterRunning(this.view, false);
        RegisterEmailView.showCaptcha(this.view, result);
    }

    @Override // unnamed.CaptchaListener
    public void onError(int error) {
        RegisterEmailView.setRegisterRunning(this.view, false);
        RegisterEmailView.showNetworkError(this.view, error);
    }
}
