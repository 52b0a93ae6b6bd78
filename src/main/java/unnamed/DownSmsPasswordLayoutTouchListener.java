package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterDownSmsView;

/**
 * A touch on the password row of the built-in SMS register page focuses the password field and
 * shows the keyboard; the touch goes on.
 */
public class DownSmsPasswordLayoutTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public DownSmsPasswordLayoutTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterDownSmsView.getPasswordText(view));
        LoginUtil.showSoftInput(RegisterDownSmsView.getViewContext(view), RegisterDownSmsView.getPasswordText(view));
        return false;
    }
}
