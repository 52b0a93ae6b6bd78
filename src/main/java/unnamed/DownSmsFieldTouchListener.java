/*
 * Touch listener that moves focus to the password field and shows the keyboard for it, whatever
 * view was touched. It returns false, so the touch still gets its normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsFieldTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public DownSmsFieldTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterDownSmsView.passwordTextOf(this.view));
        LoginUtil.showSoftInput(RegisterDownSmsView.contextOf(this.view), RegisterDownSmsView.passwordTextOf(this.view));
        return false;
    }
}
