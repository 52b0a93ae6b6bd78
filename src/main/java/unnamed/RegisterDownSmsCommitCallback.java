package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/**
 * Every outcome except onStateChanged clears the committing flag first. Success reports the result
 * without dismissing the commit dialog. All other outcomes dismiss the dialog, and only onError
 * also shows an error.
 */
public class RegisterDownSmsCommitCallback implements AccountStateCallback {
    final RegisterDownSmsCaptchaView view;

    public RegisterDownSmsCommitCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // unnamed.AccountStateCallback
    public void onTokenUpdated(TokenInfo result) {
        RegisterDownSmsCaptchaView.setCommitInProgress(this.view, false);
        RegisterDownSmsCaptchaView.reportResult(this.view, result);
    }

    @Override // unnamed.AccountStateCallback
    public void onError(int tag, int errno, String error) {
        RegisterDownSmsCaptchaView.setCommitInProgress(this.view, false);
        this.view.dismissCommitDialog();
        RegisterDownSmsCaptchaView.showCommitError(this.view, tag, errno, error);
    }

    @Override // unnamed.AccountStateCallback
    public void onStart() {
        RegisterDownSmsCaptchaView.setCommitInProgress(this.view, false);
        this.view.dismissCommitDialog();
    }

    @Override // unnamed.AccountStateCallback
    public void onWarning(int tag, int errno, String error) {
        RegisterDownSmsCaptchaView.setCommitInProgress(this.view, false);
        this.view.dismissCommitDialog();
    }

    @Override // unnamed.AccountStateCallback
    public void onCancel() {
        RegisterDownSmsCaptchaView.setCommitInProgress(this.view, false);
        this.view.dismissCommitDialog();
    }

    /**
     * Does nothing, so the committing flag is left unchanged.
     */
    @Override // unnamed.AccountStateCallback
    public void onStateChanged(boolean sent) {
    }
}
