package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

/**
 * SMS send result callback. Both paths clear the sending flag and hide the SMS sender before
 * forwarding. On error, resultData is not passed on.
 */
public class FindPwdCallback implements SuccessFailureCallback {
    final FindPwdByMobileView view;

    public FindPwdCallback(FindPwdByMobileView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(ResultData resultData) {
        FindPwdByMobileView.setSending(view,false);
        view.hideSmsSender();
        FindPwdByMobileView.forwardEvent(view,resultData);
    }

    @Override
    public void onError(int errType, int errCode, String msg,
                        ResultData resultData) {
        FindPwdByMobileView.setSending(view,false);
        view.hideSmsSender();
        FindPwdByMobileView.forwardError(view,errType, errCode, msg);
    }
}
