/*
 * Routes each outcome of sending the down-SMS captcha back into the captcha view. Every callback
 * first clears the send-in-progress flag. Success reports the token result without closing the
 * send dialog, and every other outcome dismisses it. onError shows the error, and onStateChanged
 * readies the captcha field and starts the countdown on the send button.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class RegisterDownSmsSendCallback implements AccountStateCallback {
    final RegisterDownSmsCaptchaView view;

    public RegisterDownSmsSendCallback(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // unnamed.AccountStateCallback
    public void onTokenUpdated(TokenInfo result) {
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
        RegisterDownSmsCaptchaView.reportResult(this.view, result);
    }

    @Override // unnamed.AccountStateCallback
    public void onError(int retryTime, int requestType, String error) {
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialog(this.view);
        // The two ints are forwarded to showSendError in the order they were received.
        RegisterDownSmsCaptchaView.showSendError(this.view, retryTime, requestType, error);
    }

    @Override // unnamed.AccountStateCallback
    public void onStart() {
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialog(this.view);
    }

    @Override // unnamed.AccountStateCallback
    public void onWarning(int tag, int errno, String error) {
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialog(this.view);
    }

    @Override // unnamed.AccountStateCallback
    public void onCancel() {
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialog(this.view);
    }

    @Override // unnamed.AccountStateCallback
    public void onStateChanged(boolean sent) {
        RegisterDownSmsCaptchaView.setSendInProgress(this.view, false);
        RegisterDownSmsCaptchaView.dismissSendDialog(this.view);
        // The sent argument is never read, so a state change is handled the same whether it is
        // true or false. The captcha field is readied before the countdown starts.
        LoginUtil.prepareInput(RegisterDownSmsCaptchaView.contextOf(this.view), RegisterDownSmsCaptchaView.captchaTextOf(this.view));
        LoginUtil.startSendCountdown(RegisterDownSmsCaptchaView.contextOf(this.view), RegisterDownSmsCaptchaView.sendButtonOf(this.view));
    }
}
