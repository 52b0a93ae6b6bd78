/*
 * Routes each outcome of an email registration request back into the view. Every callback clears
 * the submitting flag, and all except success also dismiss the loading indicator. onStart and
 * onWarning both request a captcha, onError shows the error, and onInput opens a mail site and
 * finishes registration.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailRequestCallback implements UsernameCallback {
    final RegisterEmailView view;

    public EmailRequestCallback(RegisterEmailView view) {
        this.view = view;
    }

    @Override // unnamed.UsernameCallback
    public void onTokenUpdated(TokenInfo result) {
        RegisterEmailView.setSubmitting(this.view, false);
        RegisterEmailView.showRegisterResult(this.view, result);
    }

    @Override // unnamed.UsernameCallback
    public void onError(int tag, int errno, String error) {
        RegisterEmailView.setSubmitting(this.view, false);
        this.view.dismissLoading();
        RegisterEmailView.showRegisterError(this.view, tag, errno, error);
    }

    @Override // unnamed.UsernameCallback
    public void onStart() {
        RegisterEmailView.setSubmitting(this.view, false);
        this.view.dismissLoading();
        RegisterEmailView.requestCaptcha(this.view);
    }

    @Override // unnamed.UsernameCallback
    public void onWarning(int tag, int errno, String error) {
        RegisterEmailView.setSubmitting(this.view, false);
        this.view.dismissLoading();
        RegisterEmailView.requestCaptcha(this.view);
        // A warning with an empty message still requests the captcha but shows nothing.
        if (!TextUtils.isEmpty(error)) {
            LoginUtil.showError(RegisterEmailView.getContextOf(this.view), 2, tag, errno, error);
        }
    }

    @Override // unnamed.UsernameCallback
    public void onInput(String s) {
        String mailUrl = s;
        if (TextUtils.isEmpty(s)) {
            // fall back to the mail site of the entered address's domain
            String email = RegisterEmailView.getAccountEdit(this.view).getText().toString();
            mailUrl = "http://mail." + email.substring(email.indexOf("@") + 1, email.length());
        }
        // The site is opened before the flags are cleared and registration finishes.
        LoginUtil.openUrl(RegisterEmailView.getContextOf(this.view), mailUrl);
        RegisterEmailView.setSubmitting(this.view, false);
        this.view.dismissLoading();
        RegisterEmailView.finishRegister(this.view);
    }
}
