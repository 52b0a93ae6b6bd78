/*
 * Asks the order API to send an SMS code to the given phone for the given service type, then
 * reports the outcome to the user.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderSmsSta;

class SmsSendTask implements TaskCallback {
	final AppointmentBookingFragment owner;
	final String phone;
	final String serviceType;
	OrderSmsSta smsStatus;

	SmsSendTask(AppointmentBookingFragment bookingFragment, String t_str_content, String startHour2) {
		owner = bookingFragment;
		phone =  t_str_content;
		serviceType = startHour2;
		smsStatus = new OrderSmsSta();
	}

	@Override
	public BusinessResult compute() {
		return owner.orderApi.querySmsStatus(smsStatus, phone, serviceType);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (owner.isAdded()) {
			if (result.isSuccess()) {
				String status = smsStatus.getStatus();
				if (status == null) {
					UiUtils.showToast(owner.mContext, "网络问题，请重新获取验证码");
				} else {
					// "ok" and "being" both count as a sent code: the code field is cleared and
					// focused and the resend countdown starts; a null status gets a retry message
					// and any other status a failed-send message.
					if (status.equals("ok") || status.equals("being")) {
						UiUtils.showToast(owner.mContext, "验证码已发送");
						owner.codeEdit.requestFocus();
						owner.codeEdit.setText("");
						owner.countdownTimer.start();
					} else {
						UiUtils.showToast(owner.mContext, "验证码发送失败，请重新获取验证码");
					}
				}
			} else {
				result.getErrCode();
				UiUtils.showToast(owner.mContext, "网络问题，请检查网络");
			}
		}
	}

}
