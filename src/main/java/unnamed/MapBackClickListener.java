/*
 * Finishes the map activity when the back view is clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.BangMapActivity;

/**
 * Closes the shop map.
 */
public class MapBackClickListener implements View.OnClickListener {
    final BangMapActivity activity;

    public MapBackClickListener(BangMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity's normal finish.
        activity.finish();
    }
}
