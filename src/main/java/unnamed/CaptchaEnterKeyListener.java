/*
 * Key listener for the captcha field that treats Enter as a commit. It hides the keyboard, moves
 * the cursor to the end of the captcha text, then commits through the view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class CaptchaEnterKeyListener implements View.OnKeyListener {
    final RegisterDownSmsCaptchaView view;

    public CaptchaEnterKeyListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    /**
     * Only Enter is handled. Other keys return false so normal handling continues.
     */
    @Override // android.view.View.OnKeyListener
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Enter's key-down is consumed with no action, so the commit runs only once, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        LoginUtil.hideSoftInput(RegisterDownSmsCaptchaView.contextOf(this.view), RegisterDownSmsCaptchaView.captchaTextOf(this.view));
        // Setting the selection to the text length puts the cursor after the last character before
        // the commit runs.
        RegisterDownSmsCaptchaView.captchaTextOf(this.view).setSelection(RegisterDownSmsCaptchaView.captchaTextOf(this.view).getText().toString().length());
        RegisterDownSmsCaptchaView.performCommit(this.view);
        return true;
    }
}
