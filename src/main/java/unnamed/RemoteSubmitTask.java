/*
 * Submits a new remote appointment for the user's phone, an appointment number and a phone number,
 * then acts on the returned status. compute refreshes the user phone first and fills orderStatus,
 * which onResult reads afterwards. Only "ok" leaves the screen, opening RemoteAppointSuccess and
 * finishing this activity; "exists" stays and refreshes the existing-appointment state.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.pe.entity.OrderStatus;
import com.qihoo360.pe.ui.RemoteAppointActivity;
import com.qihoo360.pe.ui.RemoteAppointSuccess;

public class RemoteSubmitTask implements TaskCallback {
    final RemoteAppointActivity activity;
    final String appointNo;
    final String phoneNumber;
    OrderStatus orderStatus;

    public RemoteSubmitTask(RemoteAppointActivity remoteAppointActivity, String str, String str2) {
        this.activity = remoteAppointActivity;
        this.appointNo = str;
        this.phoneNumber = str2;
        this.orderStatus = new OrderStatus();
    }

    @Override
    public BusinessResult compute() {
        RemoteAppointActivity.fetchUserPhone(this.activity);
        return RemoteAppointActivity.getUrlBuilder(this.activity).insertOrderNew(this.orderStatus, RemoteAppointActivity.getUserPhone(this.activity), this.appointNo, this.phoneNumber);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        RemoteAppointActivity.getProgressDialog(this.activity).dismiss();
        if (businessResult.isSuccess()) {
            String status = this.orderStatus.getStatus();
            // A null status and any unrecognised status both go to showApiResult with the
            // submit-failure fallback, while "limit" and "fail" show fixed toasts.
            if (status == null) {
                RemoteAppointActivity.showApiResult(this.activity, businessResult, "预约失败，请重新提交预约");
            } else if (status.equals("limit")) {
                UiUtils.showToast(this.activity, "预约已满，请重新提交预约");
            } else if (status.equals("fail")) {
                UiUtils.showToast(this.activity, "预约失败，请重新提交预约");
            } else if (status.equals("exists")) {
                UiUtils.showToast(this.activity, "您已存在预约");
                // The submitted phone number is recorded as the appointment state before
                // refreshState redraws the screen from it.
                RemoteAppointActivity.setAppointState(this.activity, this.phoneNumber);
                RemoteAppointActivity.refreshState(this.activity);
            } else if (status.equals("ok")) {
                UiUtils.showToast(this.activity, "预约成功");
                Intent intent = new Intent(this.activity, RemoteAppointSuccess.class);
                this.activity.startActivity(intent);
                this.activity.finish();
            } else {
                RemoteAppointActivity.showApiResult(this.activity, businessResult, "预约失败，请重新提交预约");
            }
        } else {
            // A failed call shows the network fallback text and leaves the dialog dismissed and
            // the screen unchanged.
            businessResult.getErrCode();
            RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请检查网络");
        }
    }
}
