package unnamed;

import com.qihoo360.accounts.ui.v.LoginView;

// Moves the focus to the password edit
public class LoginPasswordFocusTask implements Task {
    final LoginView view;

    public LoginPasswordFocusTask(LoginView view) {
        this.view = view;
    }
    /**
     * Only focuses the password field. The account text itself is left as it is.
     */
    @Override
    public void run() {
        LoginUtil.requestFocus(LoginView.getPasswordEdit(view));
    }
}
