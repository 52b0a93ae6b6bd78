/*
 * Receives the result of the SMS request for FindPwdByMobileView. Both outcomes first clear the
 * requesting flag and dismiss the countdown, then pass either the response or the error type, code
 * and message back to the view.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

public class FindPwdCallback implements RpcListener {
    final FindPwdByMobileView view;

    public FindPwdCallback(FindPwdByMobileView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(GenericResponse resultData) {
        FindPwdByMobileView.setRequesting(view,false);
        view.dismissCountdown();
        FindPwdByMobileView.onSendSmsSuccess(view,resultData);
    }

    @Override
    public void onError(int errType, int errCode, String msg,
                        GenericResponse resultData) {
        FindPwdByMobileView.setRequesting(view,false);
        view.dismissCountdown();
        FindPwdByMobileView.onSendSmsError(view,errType, errCode, msg);
    }
}
