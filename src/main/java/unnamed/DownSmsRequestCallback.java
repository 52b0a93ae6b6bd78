package unnamed;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

/**
 * Every outcome clears the registering flag. Every outcome except success also dismisses the
 * register progress.
 */
public class DownSmsRequestCallback implements AccountStateCallback {
    final RegisterDownSmsView view;

    public DownSmsRequestCallback(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override // unnamed.AccountStateCallback
    public void onSuccess(LoginResult result) {
        RegisterDownSmsView.setRegistering(this.view, false);
        RegisterDownSmsView.reportResultFor(this.view, result);
    }

    @Override // unnamed.AccountStateCallback
    public void onError(int tag, int errno, String error) {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterProgress();
        RegisterDownSmsView.showRegisterErrorFor(this.view, tag, errno, error);
    }

    @Override // unnamed.AccountStateCallback
    public void onCaptchaRequired() {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterProgress();
    }

    @Override // unnamed.AccountStateCallback
    public void onCaptchaError(int tag, int errno, String error) {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterProgress();
    }

    /**
     * A required SMS code and a sent code both move on to captcha preparation.
     */
    @Override // unnamed.AccountStateCallback
    public void onSmsCodeRequired() {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterProgress();
        RegisterDownSmsView.prepareCaptchaFor(this.view);
    }

    /**
     * The sent flag is ignored. Preparation runs whether or not the code went out.
     */
    @Override // unnamed.AccountStateCallback
    public void onSmsCodeSent(boolean sent) {
        RegisterDownSmsView.setRegistering(this.view, false);
        this.view.dismissRegisterProgress();
        RegisterDownSmsView.prepareCaptchaFor(this.view);
    }
}
