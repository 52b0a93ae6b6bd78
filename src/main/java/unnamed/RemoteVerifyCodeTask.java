/*
 * Checks an SMS verification code for a phone number and token through RemoteAppointActivity's URL
 * builder. compute fills orderCodeStatus and onResult reads it afterwards. On "ok" the appointment
 * flow starts with the activity's service code; on "err" the inline error text is made visible;
 * every other outcome, including a null status or a failed call, shows the network fallback text.
 */
package unnamed;

import android.view.View;
import com.qihoo360.pe.entity.OrderCodeSta;
import com.qihoo360.pe.ui.RemoteAppointActivity;

public class RemoteVerifyCodeTask implements TaskCallback {
    final RemoteAppointActivity activity;
    final String phoneNumber;
    final String token;
    final String verifyCode;
    OrderCodeSta orderCodeStatus;

    public RemoteVerifyCodeTask(RemoteAppointActivity remoteAppointActivity, String str, String str2, String str3) {
        this.activity = remoteAppointActivity;
        this.phoneNumber = str;
        this.token = str2;
        this.verifyCode = str3;
        this.orderCodeStatus = new OrderCodeSta();
    }

    @Override
    public BusinessResult compute() {
        return RemoteAppointActivity.getUrlBuilder(this.activity).requestAuthCode(this.orderCodeStatus, this.phoneNumber, this.token, this.verifyCode);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        RemoteAppointActivity.getProgressDialog(this.activity).dismiss();
        if (businessResult.isSuccess()) {
            String status = this.orderCodeStatus.getStatus();
            if (status == null) {
                RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请检查网络");
            } else if (status.equals("ok")) {
                // The phone number checked here is the one passed on, paired with the service code
                // held by the activity.
                RemoteAppointActivity.startRemoteAppoint(this.activity, RemoteAppointActivity.getServiceCode(this.activity), this.phoneNumber);
            } else if (status.equals("err")) {
                // The error text is only made visible here; nothing in this task hides it again.
                RemoteAppointActivity.getErrorText(this.activity).setVisibility(View.VISIBLE);
            } else {
                RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请检查网络");
            }
        } else {
            RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请检查网络");
            businessResult.getErrCode();
        }
    }
}
