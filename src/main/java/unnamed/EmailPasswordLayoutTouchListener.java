package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * A touch on the password row of the built-in e-mail register page focuses the password field
 * and shows the keyboard; the touch goes on.
 */
public class EmailPasswordLayoutTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    public EmailPasswordLayoutTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterEmailView.getPasswordText(view));
        LoginUtil.showSoftInput(RegisterEmailView.getViewContext(view), RegisterEmailView.getPasswordText(view));
        return false;
    }
}
