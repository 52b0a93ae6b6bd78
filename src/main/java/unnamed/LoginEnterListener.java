/*
 * Turns Enter in the password field of LoginView into a login attempt, after hiding the keyboard
 * and moving the cursor to the end.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.LoginView;

// on Key Listener for password edit
// if "Enter" key is pressed do the login
public class LoginEnterListener implements View.OnKeyListener {
    final LoginView view;

    public LoginEnterListener(LoginView view) {
        this.view = view;
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // The key-down of Enter is consumed but ignored, so login runs once per press, on
            // key-up.
            if (event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            LoginUtil.hideSoftInput(LoginView.getViewContext(view), LoginView.getPasswordEdit(view));
            LoginView.getPasswordEdit(view).setSelection(LoginView.getPasswordEdit(view).getText()
                    .toString().length());
            view.login();
            return true;
        }
        // Other keys pass through unhandled.
        return false;
    }
}
