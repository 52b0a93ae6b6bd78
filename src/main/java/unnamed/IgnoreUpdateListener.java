package unnamed;

import android.content.DialogInterface;

/**
 * Records the time at which the user chose to ignore the update.
 */
class IgnoreUpdateListener implements DialogInterface.OnClickListener {

    final UpdateManager owner;

    IgnoreUpdateListener(UpdateManager owner) {
        this.owner = owner;
    }

    /**
     * Stores the click time in epoch milliseconds under last_ignore_update_time, then closes the
     * dialog.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //记录忽略更新的时间
        PreferenceHelper.putLong(owner.mContext, "last_ignore_update_time", System.currentTimeMillis());
        dialog.dismiss();
    }
}
