/*
 * Click handler that closes the PhoneScreenStateActivity it was built with, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.PhoneScreenStateActivity;

public class PhoneScreenStateCloseListener implements View.OnClickListener {
    final PhoneScreenStateActivity activity;

    public PhoneScreenStateCloseListener(PhoneScreenStateActivity phoneScreenStateActivity) {
        this.activity = phoneScreenStateActivity;
    }

    public void onClick(View view) {
        this.activity.finish();
    }
}
