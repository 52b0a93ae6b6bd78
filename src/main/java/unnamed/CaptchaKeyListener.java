/*
 * Turns Enter in the code field into a commit. Other keys pass through, Enter's key-down is
 * swallowed, and the commit runs on key-up.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

/**
 * Enter in the find-password code field hides the keyboard and commits the code.
 */
public class CaptchaKeyListener implements View.OnKeyListener {
    final FindPwdByMobileCaptchaView view;

    public CaptchaKeyListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Consuming the down event keeps the field from acting on Enter itself, so each press
        // commits once, on release.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        LoginUtil.hideSoftInput(FindPwdByMobileCaptchaView.contextOf(view), FindPwdByMobileCaptchaView.captchaInputOf(view));
        // Puts the cursor at the end of the code before committing.
        FindPwdByMobileCaptchaView.captchaInputOf(view).setSelection(FindPwdByMobileCaptchaView.captchaInputOf(view).getText().length());
        FindPwdByMobileCaptchaView.onCommit(view);
        return true;
    }
}
