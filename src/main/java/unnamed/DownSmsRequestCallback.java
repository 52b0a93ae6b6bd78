/*
 * Routes each outcome of a down-SMS registration request back into the view. Every callback first
 * clears the registering flag. Success reports the token result without dismissing the register
 * dialog, and every other outcome dismisses it. Only onError shows an error.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsRequestCallback implements AccountStateCallback {
    final RegisterDownSmsView view;

    public DownSmsRequestCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override // unnamed.AccountStateCallback
    public void onTokenUpdated(TokenInfo result) {
        RegisterDownSmsView.setRegistering(this.view, false);
        RegisterDownSmsView.reportResult(this.view, result);
    }

    @Override // unnamed.AccountStateCallback
    public void onError(int tag, int errno, String error) {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterDialog();
        RegisterDownSmsView.showRegisterError(this.view, tag, errno, error);
    }

    @Override // unnamed.AccountStateCallback
    public void onStart() {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterDialog();
    }

    @Override // unnamed.AccountStateCallback
    public void onWarning(int tag, int errno, String error) {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterDialog();
    }

    @Override // unnamed.AccountStateCallback
    public void onCancel() {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterDialog();
        // Cancel is handled the same way as a state change: instead of ending, the flow moves on
        // to the captcha page.
        RegisterDownSmsView.showCaptchaPage(this.view);
    }

    @Override // unnamed.AccountStateCallback
    public void onStateChanged(boolean sent) {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterDialog();
        RegisterDownSmsView.showCaptchaPage(this.view);
    }
}
