/*
 * Loads the user's current appointment for AppointmentActivity and on the result fills the
 * activity's date, time, problem and state before showing them. compute runs the query through the
 * activity's loader, which fills the orderInfo field that onResult then reads. Nothing happens
 * when the activity has no progress dialog or is finishing.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.entity.OrderInfo;
import com.qihoo360.pe.ui.AppointmentActivity;

public class AppointmentInfoTask implements TaskCallback {
	final AppointmentActivity activity;
	final String orderNo;
	OrderInfo orderInfo;
	
	public AppointmentInfoTask(AppointmentActivity appointmentActivity, String body) {
		activity = appointmentActivity;
		orderNo = body;
		orderInfo = new OrderInfo();
	}

	@Override
	public BusinessResult compute() {
		return AppointmentActivity.getAppointmentInfo(activity).queryShowList(orderInfo, orderNo);
	}

	@Override
	public void onResult(BusinessResult result) {
		if (AppointmentActivity.getProgressDialog(activity) != null && !activity.isFinishing()) {
			AppointmentActivity.getProgressDialog(activity).dismiss();
			if (result.isSuccess()) {
				
				if (!orderInfo.isValid()) {
					AppointmentActivity.setHasAppointment(activity, false);
				} else {
					AppointmentActivity.setAppointedDate(activity, "");
					// bTime and eTime must each hold a space followed by at least five characters;
					// a value shaped "Y-M-D hh:mm:ss" gives date "Y/M/D" and start "hh:mm", and
					// any other shape makes split indexing or substring throw.
					String szBTime = orderInfo.getbTime();
					String[] parts1 = szBTime.split(" ");
					String date = parts1[0];
					date = date.replace("-", "/");
					String startTime = parts1[1].substring(0, 5);
					String szETime = orderInfo.geteTime();
					String[] parts2 = szETime.split(" ");
					String endTime = parts2[1].substring(0, 5);
					AppointmentActivity.setAppointedDate(activity, date);
					AppointmentActivity.setAppointedTime(activity, startTime + "-" + endTime);
					AppointmentActivity.setAppointedProblem(activity, orderInfo.getProName());
					// used 1: 已使用, 0: 未使用; expired 1: 已过期
					if (orderInfo.getUsed() == 1) {    			 
						AppointmentActivity.setAppointedState(activity, "已使用");    			
						AppointmentActivity.setHasAppointment(activity, false);
					}
					else if (orderInfo.getUsed() == 0) {
						// With used 0, expired 1 marks the booking expired and expired 0 is the
						// only case that sets hasAppointment true; any other expired value leaves
						// state and flag as they were.
						if (orderInfo.getExpired() == 1) {
							AppointmentActivity.setAppointedState(activity, "已过期");
							AppointmentActivity.setHasAppointment(activity, false);
						}
						else if(orderInfo.getExpired() == 0){
							AppointmentActivity.setAppointedState(activity, "未使用");
							AppointmentActivity.setHasAppointment(activity, true);
						}
					} else
						AppointmentActivity.setHasAppointment(activity, false);
				}
				// Called for both valid and invalid orders; an invalid order has only cleared
				// hasAppointment.
				AppointmentActivity.showAppointment(activity); 
				
			} else {
				result.getErrCode();
				UiUtils.showToast(activity, "网络问题，请检查网络");
				// On failure the scroll view is shown and the content layout hidden, with no
				// appointment recorded.
				AppointmentActivity.getScrollView(activity).setVisibility(View.VISIBLE);
				AppointmentActivity.getContentLayout(activity).setVisibility(View.GONE);
				AppointmentActivity.setHasAppointment(activity, false);
			}
		}
	}
}
