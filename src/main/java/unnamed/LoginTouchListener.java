/*
 * On touch, focuses the inner text view of the LoginView account field and shows the keyboard;
 * returning false lets the touched view still handle it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.LoginView;

/**
 * On touch listener for Username edit
 */
public class LoginTouchListener implements View.OnTouchListener {
    final LoginView view;

    public LoginTouchListener(LoginView view) {
        this.view = view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(LoginView.getAccountEdit(view).getTextView());
        LoginUtil.showSoftInput(LoginView.getViewContext(view), LoginView.getAccountEdit(view).getTextView());
        return false;
    }

}
