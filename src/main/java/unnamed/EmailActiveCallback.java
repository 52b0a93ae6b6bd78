/*
 * Handles the result of sending an activation email. Both outcomes first clear the sending flag
 * and close the loading indicator. Then success opens the activation dialog and failure shows the
 * error.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

public class EmailActiveCallback implements ActiveEmailListener {
    final RegisterEmailActiveView view;

    public EmailActiveCallback(RegisterEmailActiveView view) {
        this.view = view;
    }

    /**
     * The progress is dismissed before openActiveDialog runs.
     */
    @Override // unnamed.ActiveEmailListener
    public void onSent() {
        RegisterEmailActiveView.setSending(this.view, false);
        RegisterEmailActiveView.closeLoading(this.view);
        RegisterEmailActiveView.openActiveDialog(this.view);
    }

    @Override // unnamed.ActiveEmailListener
    public void onError(int tag, int errno, String error) {
        RegisterEmailActiveView.setSending(this.view, false);
        RegisterEmailActiveView.closeLoading(this.view);
        // The tag, errno and message are passed on unchanged, after the constant 5.
        LoginUtil.showError(RegisterEmailActiveView.contextOf(this.view), 5, tag, errno, error);
    }
}
