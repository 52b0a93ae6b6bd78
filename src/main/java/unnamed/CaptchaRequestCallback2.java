package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/**
 * Every outcome except onSmsCodeSent clears the committing flag first. Success reports the result
 * without dismissing the commit dialog. All other outcomes dismiss the dialog, and only onError
 * also shows an error.
 */
public class CaptchaRequestCallback2 implements AccountStateCallback {
    final RegisterDownSmsCaptchaView view;

    public CaptchaRequestCallback2(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // unnamed.AccountStateCallback
    public void onSuccess(LoginResult result) {
        RegisterDownSmsCaptchaView.setCommitting(this.view, false);
        RegisterDownSmsCaptchaView.reportResultFor(this.view, result);
    }

    @Override // unnamed.AccountStateCallback
    public void onError(int tag, int errno, String error) {
        RegisterDownSmsCaptchaView.setCommitting(this.view, false);
        this.view.dismissCommitDialog();
        RegisterDownSmsCaptchaView.showCommitErrorFor(this.view, tag, errno, error);
    }

    @Override // unnamed.AccountStateCallback
    public void onCaptchaRequired() {
        RegisterDownSmsCaptchaView.setCommitting(this.view, false);
        this.view.dismissCommitDialog();
    }

    @Override // unnamed.AccountStateCallback
    public void onCaptchaError(int tag, int errno, String error) {
        RegisterDownSmsCaptchaView.setCommitting(this.view, false);
        this.view.dismissCommitDialog();
    }

    @Override // unnamed.AccountStateCallback
    public void onSmsCodeRequired() {
        RegisterDownSmsCaptchaView.setCommitting(this.view, false);
        this.view.dismissCommitDialog();
    }

    /**
     * Does nothing, so the committing flag is left unchanged.
     */
    @Override // unnamed.AccountStateCallback
    public void onSmsCodeSent(boolean sent) {
    }
}
