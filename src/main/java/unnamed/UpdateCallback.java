/*
 * Handles an update check for the main activity: a fresh result runs any pending log clear and,
 * unless silent, shows a forced-update dialog; cached results and errors do nothing.
 */
package unnamed;

import com.qihoo360.pe.entity.UpdateDetail;
import com.qihoo360.pe.ui.MainActivity;

public class UpdateCallback implements DataCallback {
    final MainActivity activity;
    final boolean silent;

    public UpdateCallback(MainActivity activity, boolean silent) {
        this.activity = activity;
        this.silent = silent;
    }

    @Override
    public void onSuccess(Object detail) {
        showUpdate((UpdateDetail) detail);
    }

    @Override
    public void onCached(Object detail) {
        onUpdateDismissed((UpdateDetail) detail);
    }

    @Override
    public void onError(ErrorBase error) {
    }

    public void showUpdate(UpdateDetail detail) {
        // The pending log clear runs for every fresh result, even a null or silent one, and the
        // flag is reset so it runs once.
        if (MainActivity.isLogClearPending(activity)) {
            LogStatistics.clearLogs(activity);
            MainActivity.setLogClearPending(activity, false);
        }
        if ((detail != null) && (!activity.isFinishing())) {
            if (!silent) {
                // The manager is stored on the activity before its dialog is shown.
                MainActivity.setUpdateManager(activity, new UpdateManager(activity, detail));
                MainActivity.getUpdateManager(activity).showForceUpdateDialog();
            }
        }
    }

    public void onUpdateDismissed(UpdateDetail detail) {
    }
}
