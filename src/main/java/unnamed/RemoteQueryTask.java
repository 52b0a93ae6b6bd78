/*
 * Queries an existing remote appointment for the user's phone and a mobile string, then sets the
 * usage label, submitted flag and header texts on RemoteAppointActivity. compute refreshes the
 * user phone before building the request and fills the orderInfo field; onResult reads that same
 * orderInfo, so it must follow compute on one instance. applyStateLayout runs last on success so
 * it sees the flags set here.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;

import com.qihoo360.pe.entity.OrderInfo;
import com.qihoo360.pe.ui.RemoteAppointActivity;

public class RemoteQueryTask implements TaskCallback {
    final RemoteAppointActivity activity;
    final String mobile;
    OrderInfo orderInfo;

    public RemoteQueryTask(RemoteAppointActivity remoteAppointActivity, String str) {
        this.activity = remoteAppointActivity;
        this.mobile = str;
        this.orderInfo = new OrderInfo();
    }

    @Override
    public BusinessResult compute() {
        RemoteAppointActivity.fetchUserPhone(this.activity);
        return RemoteAppointActivity.getUrlBuilder(this.activity).queryShowListNew(this.orderInfo, RemoteAppointActivity.getUserPhone(this.activity), this.mobile);
    }

    @Override
    public void onResult(BusinessResult businessResult) {
        // A result arriving after the dialog is gone or while the activity is finishing is dropped
        // without touching the screen.
        if (RemoteAppointActivity.getProgressDialog(this.activity) != null && !this.activity.isFinishing()) {
            RemoteAppointActivity.getProgressDialog(this.activity).dismiss();
            if (businessResult.isSuccess()) {
                if (!this.orderInfo.isPhoneAppoint()) {
                    RemoteAppointActivity.setHasSubmitted(this.activity, false);
                } else {
                    RemoteAppointActivity.setAppointUsage(this.activity, "");
                    // Used 1, or used 0 with expired 1, clears the submitted flag; only used 0
                    // with expired 0 sets it. Any other used value clears it, while an expired
                    // value other than 0 or 1 leaves the flag unchanged and the usage label empty.
                    if (this.orderInfo.getUsed() == 1) {
                        RemoteAppointActivity.setAppointUsage(this.activity, "已使用");
                        RemoteAppointActivity.setHasSubmitted(this.activity, false);
                    } else if (this.orderInfo.getUsed() == 0) {
                        if (this.orderInfo.getExpired() == 1) {
                            RemoteAppointActivity.setAppointUsage(this.activity, "已过期");
                            RemoteAppointActivity.setHasSubmitted(this.activity, false);
                        } else if (this.orderInfo.getExpired() == 0) {
                            RemoteAppointActivity.setAppointUsage(this.activity, "未使用");
                            RemoteAppointActivity.setHasSubmitted(this.activity, true);
                            String moblie = this.orderInfo.getMoblie();
                            // The resource string is a format template filled with the stored
                            // mobile and rendered as HTML.
                            Spanned fromHtml = Html.fromHtml(String.format(this.activity.getResources().getString(2131165637), moblie));
                            RemoteAppointActivity.getExpireText(this.activity).setText(fromHtml);
                            String bTime = this.orderInfo.getbTime();
                            String eTime = this.orderInfo.geteTime();
                            RemoteAppointActivity.setRemoteChannel(this.activity, this.orderInfo.getProName());
                            // If checkAppointTime accepts the begin and end times, the header
                            // shows the time range and the subtitle the channel set just above;
                            // otherwise the result layout is shown.
                            if (RemoteAppointActivity.checkAppointTime(this.activity, bTime, eTime)) {
                                RemoteAppointActivity.getHeaderText(this.activity).setText(RemoteAppointActivity.getAppointTimeRange(this.activity));
                                RemoteAppointActivity.getSubtitleText(this.activity).setText(RemoteAppointActivity.getRemoteChannel(this.activity));
                            } else {
                                RemoteAppointActivity.displayResultLayout(this.activity);
                            }
                        }
                    } else {
                        RemoteAppointActivity.setHasSubmitted(this.activity, false);
                    }
                }
                RemoteAppointActivity.applyStateLayout(this.activity);
                return;
            }
            // On failure applyStateLayout is skipped; the message falls back to a network text and
            // the submitted flag is cleared.
            businessResult.getErrCode();
            RemoteAppointActivity.showApiResult(this.activity, businessResult, "网络问题，请检查网络");
            RemoteAppointActivity.displayResultLayout(this.activity);
            RemoteAppointActivity.setHasSubmitted(this.activity, false);
        }
    }
}
