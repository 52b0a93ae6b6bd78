package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsView;

public class DownSmsEnterKeyListener implements View.OnKeyListener {
    final RegisterDownSmsView view;

    public DownSmsEnterKeyListener(RegisterDownSmsView view) {
        this.view = view;
    }

    /**
     * Only Enter is handled. It hides the keyboard, puts the cursor at the end of
     * the password, then registers.
     */
    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        LoginUtil.hideSoftInput(RegisterDownSmsView.contextOf(this.view), RegisterDownSmsView.passwordTextOf(this.view));
        RegisterDownSmsView.passwordTextOf(this.view).setSelection(RegisterDownSmsView.passwordTextOf(this.view).getText().toString().length());
        RegisterDownSmsView.performRegister(this.view);
        return true;
    }
}
