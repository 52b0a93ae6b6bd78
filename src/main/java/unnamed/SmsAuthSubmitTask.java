/*
 * Background submit of phone number, verify code and token. compute passes orderStatus to the
 * loader's requestAuthCode, and onResult reads its status after dismissing the progress dialog.
 * Status "ok" calls verifyAndLogin with the phone and the screen's service id. "err" shows the
 * screen's error view. A null status, any other status or a failed result shows the result's
 * message with a network fallback text.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.entity.OrderCodeSta;
import com.qihoo360.pe.ui.RemoteSMSAuth;

public class SmsAuthSubmitTask implements TaskCallback {

    final RemoteSMSAuth authScreen;
    final String phoneNumber;
    final String verifyCode;
    final String token;
    OrderCodeSta orderStatus;

    public SmsAuthSubmitTask(RemoteSMSAuth auth, String phone,
                             String code, String tok) {
        authScreen = auth;
        phoneNumber = phone;
        verifyCode = code;
        token = tok;
        // Created per task so that the status read in onResult comes only from this request.
        orderStatus = new OrderCodeSta();
    }

    @Override
    public BusinessResult compute() {
        return RemoteSMSAuth.getLoader(authScreen).
                requestAuthCode(orderStatus, phoneNumber, verifyCode, token);
    }

    @Override
    public void onResult(BusinessResult result) {
        RemoteSMSAuth.getProgressDialog(authScreen).dismiss();

        if (result.isSuccess()) {
            String status = orderStatus.getStatus();
            if (status != null) {
                if (status.equals("ok")) {
                    RemoteSMSAuth.verifyAndLogin(authScreen, phoneNumber,
                            RemoteSMSAuth.getServiceId(authScreen));
                } else if (status.equals("err")) {
                    // An "err" status reveals the screen's inline error view instead of showing a
                    // toast.
                    RemoteSMSAuth.getErrorView(authScreen).setVisibility(View.VISIBLE);
                } else {
                    RemoteSMSAuth.showMessage(authScreen, result, "网络问题，请检查网络");
                }
            } else {
                RemoteSMSAuth.showMessage(authScreen, result, "网络问题，请检查网络");
            }
        } else {
            RemoteSMSAuth.showMessage(authScreen, result, "网络问题，请检查网络");
            result.getErrCode();
        }
    }
}
