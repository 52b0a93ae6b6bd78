/*
 * Receives the save-password result for FindPwdByMobileSavePwdView. On both success and error, it
 * clears the sending flag and hides the loading indicator before forwarding the response or the
 * error details to the view.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;

public class FindPwdSavePwdCallback implements RpcListener {
    final FindPwdByMobileSavePwdView view;

    public FindPwdSavePwdCallback(FindPwdByMobileSavePwdView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(GenericResponse resultData) {
        FindPwdByMobileSavePwdView.setSending(view,false);
        view.hideLoading();
        FindPwdByMobileSavePwdView.forwardEvent(view,resultData);
    }

    @Override
    public void onError(int errType, int errCode, String msg,
                        GenericResponse resultData) {
        FindPwdByMobileSavePwdView.setSending(view,false);
        view.hideLoading();
        FindPwdByMobileSavePwdView.forwardError(view,errType, errCode, msg);
    }
}
