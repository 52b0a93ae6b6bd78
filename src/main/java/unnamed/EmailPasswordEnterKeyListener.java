/*
 * Key listener that turns Enter in the password field of the e-mail register view into a register
 * submit, acting once per key press.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailPasswordEnterKeyListener implements View.OnKeyListener {
    final RegisterEmailView view;

    public EmailPasswordEnterKeyListener(RegisterEmailView view) {
        this.view = view;
    }

    /**
     * Enter hides the keyboard, puts the cursor at the end of the password, then
     * submits. Other keys pass through.
     */
    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter's ACTION_DOWN is consumed with no action, so one press submits only once, on
        // release, and the field does not handle the key itself.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        LoginUtil.hideSoftInput(RegisterEmailView.getContextOf(this.view), RegisterEmailView.getPasswordEdit(this.view));
        RegisterEmailView.getPasswordEdit(this.view).setSelection(RegisterEmailView.getPasswordEdit(this.view).getText().toString().length());
        RegisterEmailView.submitRegister(this.view);
        return true;
    }
}
