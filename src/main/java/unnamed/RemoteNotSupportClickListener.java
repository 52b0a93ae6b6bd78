/*
 * Click handler that only records a statistics count under the fixed key "2059" with the
 * activity's context; it does not navigate or change any view.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.RemoteNotSupportActivity;

public class RemoteNotSupportClickListener implements View.OnClickListener {
    final RemoteNotSupportActivity activity;

    public RemoteNotSupportClickListener(RemoteNotSupportActivity remoteNotSupportActivity) {
        this.activity = remoteNotSupportActivity;
    }

    public void onClick(View view) {
        LogStatistics.incrementCount("2059", RemoteNotSupportActivity.getActivityContext(this.activity));
    }
}
