/*
 * Task that, when run, moves focus to the email view's password field and does nothing else, not
 * even showing the keyboard.
 */
package unnamed;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailPasswordFocusTask implements Task {
    final RegisterEmailView view;

    public EmailPasswordFocusTask(RegisterEmailView view) {
        this.view = view;
    }

    @Override // unnamed.Task
    public void run() {
        LoginUtil.requestFocus(RegisterEmailView.getPasswordEdit(this.view));
    }
}
