/*
 * Background check of a phone number and verify code. compute passes orderStatus to the loader's
 * requestConnState, and onResult reads the status that request left in it, so onResult depends on
 * compute having run first. After dismissing the progress dialog: status "ok" launches the main
 * app for the phone, "err" shows a retry toast, and a null status, any other status or a failed
 * result shows the result's message with a network fallback text.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderCodeSta;
import com.qihoo360.pe.ui.RemoteSMSAuth;

public class SmsAuthCheckTask implements TaskCallback {
    final RemoteSMSAuth authScreen;
    final String phoneNumber;
    final String verifyCode;
    OrderCodeSta orderStatus;

    public SmsAuthCheckTask(RemoteSMSAuth auth, String phone, String code) {
        authScreen = auth;
        phoneNumber = phone;
        verifyCode = code;
        // A fresh OrderCodeSta per task, so no status from an earlier request can leak into
        // onResult.
        orderStatus = new OrderCodeSta();
    }

    @Override
    public BusinessResult compute() {
        return RemoteSMSAuth.getLoader(authScreen).requestConnState(orderStatus,
                phoneNumber, verifyCode);
    }

    @Override
    public void onResult(BusinessResult result) {
        RemoteSMSAuth.getProgressDialog(authScreen).dismiss();
        if (result.isSuccess()) {
            String status = orderStatus.getStatus();
            if (status != null) {
                if (status.equals("ok")) {
                    RemoteSMSAuth.launchMainApp(authScreen, phoneNumber);
                } else if (status.equals("err")) {
                    UiUtils.showToast(authScreen, "网络问题，请重新发起服务");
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
