package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.HuanPingInstActivtiy;

/**
 * Closes the instructions screen.
 */
public class HuanPingBackClickListener implements View.OnClickListener {
    final HuanPingInstActivtiy activity;

    public HuanPingBackClickListener(HuanPingInstActivtiy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
