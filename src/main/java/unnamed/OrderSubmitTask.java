/*
 * Sends the booking to the order API and turns the returned status into a message; compute fills
 * orderStatus and onResult reads it. On "ok" it opens AppointmentActivity and finishes the host
 * activity.
 */
package unnamed;

import android.content.Intent;

import com.qihoo360.pe.entity.OrderStatus;
import com.qihoo360.pe.ui.AppointmentActivity;

class OrderSubmitTask implements TaskCallback {
	final AppointmentBookingFragment owner;
	final String userId;
	final String date;
	final String time;
	final String startHour;
	final String phone;
	OrderStatus orderStatus;


	OrderSubmitTask(AppointmentBookingFragment bookingFragment, String qid, String szDate, String szTime, String startHour2, String phone2) {
		owner = bookingFragment;
		userId = qid;
		date = szDate;
		time = szTime;
		startHour = startHour2;
		phone = phone2;
		orderStatus = new OrderStatus();
	}

	@Override
	public BusinessResult compute() {
		return owner.orderApi.insertOrder(orderStatus, userId, date, time, startHour, phone);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (owner.isAdded()) {
			// Dismisses the dialog shown by submitAppointment before any status branch, so it
			// closes on every outcome while the fragment is added.
			owner.progressDialog.dismiss();
			if (result.isSuccess()) {
				String status = orderStatus.getStatus();
				if (status == null) {
					UiUtils.showToast(owner.mContext, "预约失败，请重新选择时间");
				} else {
					// "limit" means the slot is full and "exists" means the user already has a
					// booking; null, "fail" and any unknown status all get the same failure toast.
					if (status.equals("limit")) {
						UiUtils.showToast(owner.mContext, "预约已满，请重新选择时间");
					} else if (status.equals("fail")) {
						UiUtils.showToast(owner.mContext, "预约失败，请重新选择时间");
					} else if (status.equals("exists")) {
						UiUtils.showToast(owner.mContext, "您已存在预约");
					} else if (status.equals("ok")) {
						UiUtils.showToast(owner.mContext, "预约成功");
						Intent intent1 = new Intent(owner.mContext, AppointmentActivity.class);
						intent1.putExtra("pagemode", 2);
						owner.startActivity(intent1);
						// The booking form's activity is finished after starting the new one, so
						// going back does not return to the form.
						owner.getActivity().finish();
					} else {
						UiUtils.showToast(owner.mContext, "预约失败，请重新选择时间");
					}
				}
			} else {
				result.getErrCode();
				UiUtils.showToast(owner.mContext, "网络问题，请检查网络");
			}
		}
	}
}
