/*
 * Handles an up-SMS registration result. Both outcomes clear the submitting flag. Success shows
 * the token result, while failure dismisses the loading indicator and passes all four error
 * values, including extra, to the view.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

public class UpSmsRequestCallback implements SmsRegisterListener {
    final RegisterUpSmsView view;

    public UpSmsRequestCallback(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override // unnamed.SmsRegisterListener
    public void onSuccess(TokenInfo result) {
        RegisterUpSmsView.setSubmitting(this.view, false);
        RegisterUpSmsView.showSmsResult(this.view, result);
    }

    @Override // unnamed.SmsRegisterListener
    public void onError(int tag, int errno, String error, String extra) {
        RegisterUpSmsView.setSubmitting(this.view, false);
        this.view.dismissLoading();
        RegisterUpSmsView.handleSmsError(this.view, tag, errno, error, extra);
    }
}
