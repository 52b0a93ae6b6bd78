/*
 * Click handler that closes the PhoneSubTypeSelectActivity it was built with, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.PhoneSubTypeSelectActivity;

public class PhoneSubTypeCloseListener implements View.OnClickListener {
    final PhoneSubTypeSelectActivity activity;

    public PhoneSubTypeCloseListener(PhoneSubTypeSelectActivity phoneSubTypeSelectActivity) {
        this.activity = phoneSubTypeSelectActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
