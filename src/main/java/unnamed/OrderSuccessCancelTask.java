/*
 * Asks the order loader of an OrderSuccessActivity to cancel an order by id, then reports the
 * outcome as a toast. compute fills the orderStatus field and onResult reads it afterwards, so
 * onResult must run after compute on the same instance.
 */
package unnamed;

import com.qihoo360.pe.entity.OrderStatus;
import com.qihoo360.pe.ui.OrderSuccessActivity;

public class OrderSuccessCancelTask implements TaskCallback {
    final OrderSuccessActivity activity;
    final String orderId;
    OrderStatus orderStatus;

    public OrderSuccessCancelTask(OrderSuccessActivity orderSuccessActivity, String str) {
        this.activity = orderSuccessActivity;
        this.orderId = str;
        orderStatus = new OrderStatus();
    }

    @Override
    public BusinessResult compute() {
        return OrderSuccessActivity.getOrderDataLoader(this.activity).cancelOrder(this.orderStatus, this.orderId);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        // A failed call, or a successful one with a null status, shows the network-problem toast;
        // only "ok" closes the activity, and a status other than "ok" or "fail" shows nothing.
        if (businessResult.isSuccess()) {
            if (this.orderStatus.getStatus() != null) {
                if (this.orderStatus.getStatus().equals("fail")) {
                    UiUtils.showToast(this.activity, "取消预约失败，请重试！");
                } else if (this.orderStatus.getStatus().equals("ok")) {
                    UiUtils.showToast(this.activity, "取消预约成功！");
                    this.activity.finish();
                }
            } else {
                UiUtils.showToast(this.activity, "网络问题，请重新尝试");
            }
            return;
        }
        UiUtils.showToast(this.activity, "网络问题，请重新尝试");
        businessResult.getErrCode();
    }
}
