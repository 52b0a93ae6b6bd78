package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailEnterKeyListener implements View.OnKeyListener {
    final RegisterEmailView view;

    public EmailEnterKeyListener(RegisterEmailView view) {
        this.view = view;
    }

    /**
     * Enter moves to the password field instead of submitting. It focuses the field,
     * shows the keyboard and puts the cursor at the end.
     */
    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        LoginUtil.requestFocus(RegisterEmailView.getPasswordEdit(this.view));
        LoginUtil.showSoftInput(RegisterEmailView.getContextOf(this.view), RegisterEmailView.getPasswordEdit(this.view));
        RegisterEmailView.getPasswordEdit(this.view).setSelection(RegisterEmailView.getPasswordEdit(this.view).getText().toString().length());
        return true;
    }
}
