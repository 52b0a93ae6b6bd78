package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

/**
 * Send-side callback. Every outcome clears the sending flag. Success reports the result and keeps
 * the send dialog. Every other outcome dismisses it, and only onError shows an error.
 */
public class CaptchaRequestCallbackAlt implements AccountStateCallback {
    final RegisterDownSmsCaptchaView view;

    public CaptchaRequestCallbackAlt(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // unnamed.AccountStateCallback
    public void onSuccess(LoginResult result) {
        RegisterDownSmsCaptchaView.setSending(this.view, false);
        RegisterDownSmsCaptchaView.reportResultFor(this.view, result);
    }

    @Override // unnamed.AccountStateCallback
    public void onError(int retryTime, int requestType, String error) {
        RegisterDownSmsCaptchaView.setSending(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialogFor(this.view);
        RegisterDownSmsCaptchaView.showSendErrorFor(this.view, retryTime, requestType, error);
    }

    @Override // unnamed.AccountStateCallback
    public void onCaptchaRequired() {
        RegisterDownSmsCaptchaView.setSending(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialogFor(this.view);
    }

    @Override // unnamed.AccountStateCallback
    public void onCaptchaError(int tag, int errno, String error) {
        RegisterDownSmsCaptchaView.setSending(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialogFor(this.view);
    }

    @Override // unnamed.AccountStateCallback
    public void onSmsCodeRequired() {
        RegisterDownSmsCaptchaView.setSending(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialogFor(this.view);
    }

    /**
     * Runs the same way whether sent is true or false. It resets input state on both the captcha
     * field and the send button after dismissing the dialog.
     */
    @Override // unnamed.AccountStateCallback
    public void onSmsCodeSent(boolean sent) {
        RegisterDownSmsCaptchaView.setSending(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialogFor(this.view);
        ViewUtil.resetInputState(RegisterDownSmsCaptchaView.getHostContext(this.view), RegisterDownSmsCaptchaView.getCaptchaText(this.view));
        ViewUtil.resetInputState(RegisterDownSmsCaptchaView.getHostContext(this.view), RegisterDownSmsCaptchaView.getSendButton(this.view));
    }
}
