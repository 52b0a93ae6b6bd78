/*
 * Receives the result of an update check for the settings screen. A fresh result dismisses the
 * progress dialog and, when it carries a download URL, hands it to an UpdateManager stored on the
 * activity. A cached result goes to an empty hook, and any error shows a toast.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo360.pe.entity.UpdateDetail;
import com.qihoo360.pe.ui.SettingActivity;

public class UpdateCheckCallback implements DataCallback {
    final SettingActivity activity;

    public UpdateCheckCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        UpdateDetail detail = (UpdateDetail) result;
        this.showUpdate(detail);
    }

    @Override
    public void onCached(Object result) {
        // Cached results skip showUpdate, so the progress dialog is not dismissed on this path.
        UpdateDetail detail = (UpdateDetail) result;
        this.onUpdateIgnored(detail);
    }

    public void showUpdate(UpdateDetail updateDetail) {
        SettingActivity.getProgressDialog(this.activity).dismiss();
        // A null detail or an empty apk URL ends here, with only the dialog dismissed.
        if (updateDetail != null && !TextUtils.isEmpty(updateDetail.getApkUrl())) {

            // The manager is created once and kept on the activity. Later checks reuse it, still
            // holding the detail it was created with.
            if (SettingActivity.getUpdateManager(this.activity) == null) {
                SettingActivity.setUpdateManager(this.activity, new UpdateManager(this.activity, updateDetail));
            }

            SettingActivity.getUpdateManager(this.activity).checkUpdate();
        }

    }

    @Override
    public void onError(ErrorBase error) {
        // Any error dismisses the progress dialog and shows a network-trouble toast.
        SettingActivity.getProgressDialog(this.activity).dismiss();
        UiUtils.showToast(this.activity, "网络服务有问题，请稍后再试");
    }

    public void onUpdateIgnored(UpdateDetail detail) {
    }
}
