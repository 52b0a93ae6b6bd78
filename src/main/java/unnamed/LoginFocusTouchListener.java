/*
 * On every touch, focuses the password field of LoginView and shows the keyboard, returning false
 * so the field still processes the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.LoginView;

public class LoginFocusTouchListener implements View.OnTouchListener {
    final LoginView view;

    public LoginFocusTouchListener(LoginView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(LoginView.getPasswordEdit(view));
        LoginUtil.showSoftInput(LoginView.getViewContext(view), LoginView.getPasswordEdit(view));
        return false;
    }
}
