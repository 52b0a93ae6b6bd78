package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterUpSmsView;

/**
 * A touch on the password row of the built-in up-SMS register page focuses the password field and
 * shows the keyboard; the touch goes on.
 */
public class PasswordTouchListener implements View.OnTouchListener {
    final RegisterUpSmsView view;

    public PasswordTouchListener(RegisterUpSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterUpSmsView.getPasswordEdit(view));
        LoginUtil.showSoftInput(RegisterUpSmsView.getViewContext(view), RegisterUpSmsView.getPasswordEdit(view));
        return false;
    }
}
