/*
 * Asks the URL builder of RemoteAppointActivity to send an SMS verification code to a phone number
 * with a token, then updates the activity's dialog, submit button, code input and countdown.
 * compute fills orderSmsStatus, which onResult reads afterwards, so the two must run in that order
 * on one instance.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderSmsSta;
import com.qihoo360.pe.ui.RemoteAppointActivity;

public class RemoteSendCodeTask implements TaskCallback {
    final RemoteAppointActivity activity;
    final String phoneNumber;
    final String token;
    OrderSmsSta orderSmsStatus;

    public RemoteSendCodeTask(RemoteAppointActivity remoteAppointActivity, String str, String str2) {
        this.activity = remoteAppointActivity;
        this.phoneNumber = str;
        this.token = str2;
        this.orderSmsStatus = new OrderSmsSta();
    }

    @Override
    public BusinessResult compute() {
        return RemoteAppointActivity.getUrlBuilder(this.activity).requestSmsStatus(this.orderSmsStatus, this.phoneNumber, this.token);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        // The dialog is dismissed and the submit button re-enabled on every outcome, before any
        // branching, so a retry is always possible.
        RemoteAppointActivity.getProgressDialog(this.activity).dismiss();
        RemoteAppointActivity.getSubmitButton(this.activity).setEnabled(true);
        if (businessResult.isSuccess()) {
            String status = this.orderSmsStatus.getStatus();
            if (status != null) {
                // "ok" and "being" are handled alike: the code input is focused and cleared and
                // the resend countdown starts. "limit" shows only a toast; any other status goes
                // to showApiResult with a send-failure fallback text.
                if (status.equals("ok") || status.equals("being")) {
                    UiUtils.showToast(this.activity, "验证码已发送");
                    RemoteAppointActivity.getVerifyCodeInput(this.activity).requestFocus();
                    RemoteAppointActivity.getVerifyCodeInput(this.activity).setText("");
                    RemoteAppointActivity.getCountDownTimer(this.activity).start();
                } else if (status.equals("limit")) {
                    UiUtils.showToast(this.activity, "请求验证码次数过多，请明天再尝试");
                } else {
                    RemoteAppointActivity.showApiResult(this.activity, businessResult, "验证码发送失败，请重新获取验证码");
                }
            } else {
                // A successful call with no status is treated as a network problem.
                RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请重新获取验证码");
            }
            return;
        }
        businessResult.getErrCode();
        RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请检查网络");
    }
}
