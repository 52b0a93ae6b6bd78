/*
 * Requests an SMS verification code for a phone number and token through RemoteSMSAuth's loader,
 * then updates that screen's dialog, send button, code input and countdown. compute fills
 * orderSmsStatus and onResult reads it afterwards, so they must run in that order on one instance.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderSmsSta;
import com.qihoo360.pe.ui.RemoteSMSAuth;

public class RemoteSmsSendTask implements TaskCallback {
    final RemoteSMSAuth activity;
    final String phoneNumber;
    final String token;
    OrderSmsSta orderSmsStatus;

    public RemoteSmsSendTask(RemoteSMSAuth remoteSMSAuth, String str, String str2) {
        this.activity = remoteSMSAuth;
        this.phoneNumber = str;
        this.token = str2;
        this.orderSmsStatus = new OrderSmsSta();
    }

    @Override
    public BusinessResult compute() {
        return RemoteSMSAuth.getLoader(this.activity).requestSmsStatus(this.orderSmsStatus, this.phoneNumber, this.token);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        // Dismissing the dialog and re-enabling the send button come first, so both happen
        // whatever the result.
        RemoteSMSAuth.getProgressDialog(this.activity).dismiss();
        RemoteSMSAuth.getSendCodeButton(this.activity).setEnabled(true);
        if (businessResult.isSuccess()) {
            String status = this.orderSmsStatus.getStatus();
            if (status != null) {
                // "ok" and "being" both count as sent: the input is focused and emptied and the
                // countdown started. "limit" only toasts; another non-null status shows a
                // send-failure message through showMessage.
                if (status.equals("ok") || status.equals("being")) {
                    UiUtils.showToast(this.activity, "验证码已发送");
                    RemoteSMSAuth.getCodeInput(this.activity).requestFocus();
                    RemoteSMSAuth.getCodeInput(this.activity).setText("");
                    RemoteSMSAuth.getCountDownTimer(this.activity).start();
                } else if (status.equals("limit")) {
                    UiUtils.showToast(this.activity, "请求验证码次数过多，请明天再尝试");
                } else {
                    RemoteSMSAuth.showMessage(this.activity, businessResult, "验证码发送失败，请重新获取验证码");
                }
            } else {
                // A successful call that yields a null status gets the network fallback text.
                RemoteSMSAuth.showMessage(this.activity, businessResult, "网络问题，请重新获取验证码");
            }
            return;
        }
        businessResult.getErrCode();
        RemoteSMSAuth.showMessage(this.activity, businessResult, "网络问题，请检查网络");
    }
}
