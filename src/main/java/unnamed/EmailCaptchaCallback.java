package unnamed;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * Both outcomes of a captcha fetch of the built-in e-mail register page clear its fetching flag
 * first.
 */
public class EmailCaptchaCallback implements CaptchaListener {
    final RegisterEmailView view;

    public EmailCaptchaCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void onResult(CaptchaInfo result) {
        RegisterEmailView.setCaptchaRequesting(view, false);
        RegisterEmailView.showCaptchaOf(view, result);
    }

    @Override
    public void onError(int errorCode) {
        RegisterEmailView.setCaptchaRequesting(view, false);
        RegisterEmailView.showCaptchaErrorOf(view, errorCode);
    }
}
