/*
 * Touch listener that focuses the up-SMS view's password field and shows the keyboard on it. It
 * returns false, so the touched view still handles the event as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

public class UpSmsTouchListener implements View.OnTouchListener {
    final RegisterUpSmsView view;

    public UpSmsTouchListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterUpSmsView.getPasswordEdit(this.view));
        LoginUtil.showSoftInput(RegisterUpSmsView.getContextOf(this.view), RegisterUpSmsView.getPasswordEdit(this.view));
        return false;
    }
}
