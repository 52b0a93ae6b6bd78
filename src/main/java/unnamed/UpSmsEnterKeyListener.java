package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

public class UpSmsEnterKeyListener implements View.OnKeyListener {
    final RegisterUpSmsView view;

    public UpSmsEnterKeyListener(RegisterUpSmsView view) {
        this.view = view;
    }

    /**
     * Only Enter is handled. It hides the keyboard, puts the cursor at the end of
     * the password, then submits.
     */
    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        LoginUtil.hideSoftInput(RegisterUpSmsView.getContextOf(this.view), RegisterUpSmsView.getPasswordEdit(this.view));
        RegisterUpSmsView.getPasswordEdit(this.view).setSelection(RegisterUpSmsView.getPasswordEdit(this.view).getText().toString().length());
        RegisterUpSmsView.submitSms(this.view);
        return true;
    }
}
