/*
 * Checks the SMS code with the order API and, if the status is "ok", starts the appointment
 * submission from the fragment's current selections. Results are ignored once the fragment is no
 * longer added.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.entity.OrderCodeSta;

class OrderCodeTask implements TaskCallback {
	final AppointmentBookingFragment owner;
	final String phone;
	final String serviceType;
	final String code;
	OrderCodeSta orderCodeStatus;

	OrderCodeTask(AppointmentBookingFragment bookingFragment, String phoneNumber, String serviceType2, String verifyCode) {
		owner = bookingFragment;
		phone = phoneNumber;
		serviceType = serviceType2;
		code = verifyCode;
		orderCodeStatus = new OrderCodeSta();
	}

	@Override
	public BusinessResult compute() {
		return owner.orderApi.queryAuthCode(orderCodeStatus, phone, serviceType, code);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (owner.isAdded()) {
			if (result.isSuccess()) {
				String status = orderCodeStatus.getStatus();
				if (status == null) {
					owner.codeErrorView.setVisibility(View.VISIBLE);
				} else {
					if (status.equals("ok")) {
						// Passes the fragment's fields rather than this task's phone, so it
						// submits whatever phoneNumber holds now; a null or non-"ok" status shows
						// the code error label instead.
						owner.submitAppointment(owner.userId, owner.selectedDate, owner.selectedTime, owner.startHour, owner.phoneNumber);
					} else {
						owner.codeErrorView.setVisibility(View.VISIBLE);
					}
				}
			} else {
				UiUtils.showToast(owner.mContext, "网络问题，请检查网络");
				result.getErrCode();
			}
		}
	}
}
