/*
 * Click listener that closes the map marker activity when its view is clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.MapMarkerActivity;

public class FinishClickListener implements View.OnClickListener {
    final MapMarkerActivity activity;

    public FinishClickListener(MapMarkerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
