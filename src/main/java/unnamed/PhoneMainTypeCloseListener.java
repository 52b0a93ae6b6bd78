/*
 * Click handler that closes the PhoneMainTypeSelectActivity it was built with, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.PhoneMainTypeSelectActivity;

public class PhoneMainTypeCloseListener implements View.OnClickListener {
    final PhoneMainTypeSelectActivity activity;

    public PhoneMainTypeCloseListener(PhoneMainTypeSelectActivity phoneMainTypeSelectActivity) {
        this.activity = phoneMainTypeSelectActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
