/*
 * Touch listener that focuses the down-SMS captcha view's captcha field and shows the keyboard on
 * it, whatever view was touched. It returns false, so that view still receives the touch.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;

public class RegisterDownSmsCaptchaTouchListener implements View.OnTouchListener {
    final RegisterDownSmsCaptchaView view;

    public RegisterDownSmsCaptchaTouchListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterDownSmsCaptchaView.captchaTextOf(this.view));
        LoginUtil.showSoftInput(RegisterDownSmsCaptchaView.contextOf(this.view), RegisterDownSmsCaptchaView.captchaTextOf(this.view));
        return false;
    }
}
