/*
 * Touch listener that focuses the tel text field and opens the keyboard on it. It returns false,
 * so the touch still reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public DownSmsTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterDownSmsView.telTextOf(this.view));
        LoginUtil.showSoftInput(RegisterDownSmsView.contextOf(this.view), RegisterDownSmsView.telTextOf(this.view));
        return false;
    }
}
