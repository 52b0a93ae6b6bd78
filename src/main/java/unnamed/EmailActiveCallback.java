package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;

public class EmailActiveCallback implements ActiveEmailListener {
    final RegisterEmailActiveView view;

    public EmailActiveCallback(RegisterEmailActiveView view) {
        this.view = view;
    }

    /**
     * The progress is dismissed before sendActivationFor runs.
     */
    @Override // unnamed.ActiveEmailListener
    public void onSuccess() {
        RegisterEmailActiveView.setSubmitting(this.view, false);
        RegisterEmailActiveView.dismissProgressFor(this.view);
        RegisterEmailActiveView.sendActivationFor(this.view);
    }

    /**
     * On error, the flag and progress are cleared first, and then the error is shown with 5 as the
     * first code.
     */
    @Override // unnamed.ActiveEmailListener
    public void onError(int tag, int errno, String error) {
        RegisterEmailActiveView.setSubmitting(this.view, false);
        RegisterEmailActiveView.dismissProgressFor(this.view);
        ViewUtil.showError(RegisterEmailActiveView.getHostContext(this.view), 5, tag, errno, error);
    }
}
