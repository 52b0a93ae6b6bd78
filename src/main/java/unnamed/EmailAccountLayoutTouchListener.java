package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * A touch on the account row of the built-in e-mail register page focuses the account field and
 * shows the keyboard; the touch goes on.
 */
public class EmailAccountLayoutTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    public EmailAccountLayoutTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View input = RegisterEmailView.getAccountText(view).getTextView();
        LoginUtil.requestFocus(input);
        LoginUtil.showSoftInput(RegisterEmailView.getViewContext(view), input);
        return false;
    }
}
