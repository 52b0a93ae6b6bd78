package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.LoginView;

// on Key Listener for account edit
// if "Enter" key is pressed show soft input for the password edit
// and set its cursor to the end of the text
public class LoginKeyListener implements View.OnKeyListener {
    final LoginView view;

    public LoginKeyListener(LoginView view) {
        this.view = view;
    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Enter on the account field moves work to the password field: it is reset, its keyboard
        // is shown and its cursor goes to the end. Enter is consumed; other keys pass through.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            LoginUtil.requestFocus(LoginView.getPasswordEdit(view));
            LoginUtil.showSoftInput(LoginView.getViewContext(view), LoginView.getPasswordEdit(view));
            LoginView.getPasswordEdit(view).setSelection(LoginView.getPasswordEdit(view).getText()
                    .toString().length());
            return true;
        }
        return false;
    }
}
