package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterDownSmsView;

/**
 * A touch on the phone number row of the built-in SMS register page focuses the number field and
 * shows the keyboard; the touch goes on.
 */
public class DownSmsPhoneLayoutTouchListener implements View.OnTouchListener {
    final RegisterDownSmsView view;

    public DownSmsPhoneLayoutTouchListener(RegisterDownSmsView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterDownSmsView.getPhoneText(view));
        LoginUtil.showSoftInput(RegisterDownSmsView.getViewContext(view), RegisterDownSmsView.getPhoneText(view));
        return false;
    }
}
