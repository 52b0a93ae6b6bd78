package unnamed;

import com.qihoo360.accounts.core.v.RegisterEmailView;

/**
 * After an account is picked on the built-in e-mail register page, the password field gets the
 * focus.
 */
public class EmailAccountSelectedListener implements Task {
    final RegisterEmailView view;

    public EmailAccountSelectedListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LoginUtil.requestFocus(RegisterEmailView.getPasswordText(view));
    }
}
