/*
 * Cancels an order off the main thread and reports back to the fragment. compute passes a new
 * OrderStatus and the order id to OrderApi.cancelOrder. onResult does nothing once the fragment is
 * no longer added; otherwise it dismisses the spinner and reads that same OrderStatus.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderStatus;

class CancelOrderTask implements TaskCallback {

	final AppointmentFragment fragment;

	final String orderId;
	OrderStatus orderStatus;

	CancelOrderTask(AppointmentFragment fragment, String orderId) {
		this.fragment = fragment;
		this.orderId = orderId;
		orderStatus = new OrderStatus();
	}

	@Override
	public BusinessResult compute() {
		return fragment.orderService.cancelOrder(orderStatus, orderId);
	}

	@Override
	public void onResult(BusinessResult businessResult) {
		if (fragment.isAdded()) {
			fragment.progressDialog.dismiss();
			// A failed result or a null status shows the network toast, fail shows the failure
			// toast, and ok clears canCancel and the status text and refreshes; any other status
			// only dismisses the spinner.
			if (businessResult.isSuccess()) {
				if (orderStatus.getStatus() != null) {
					if (orderStatus.getStatus().equals("fail")) {
						// 没有取消成功
						UiUtils.showToast(fragment.mContext, "取消失败，请重新尝试");
					} else if (orderStatus.getStatus().equals("ok")) {
						UiUtils.showToast(fragment.mContext, "取消成功");
						fragment.canCancel = false;
						fragment.statusText.setText("");
						fragment.refreshView();
					}
				} else {
					UiUtils.showToast(fragment.mContext, "网络问题，请重新尝试");
				}
			} else { // error occurred
				UiUtils.showToast(fragment.mContext, "网络问题，请重新尝试");
				businessResult.getErrCode();
			}
		}
	}

}
