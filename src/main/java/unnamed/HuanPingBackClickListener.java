package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Closes the instructions screen (also the remote help list).
 */
public class HuanPingBackClickListener implements View.OnClickListener {
    final Activity activity;

    public HuanPingBackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
