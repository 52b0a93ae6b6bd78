package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;

/**
 * A touch on the code row focuses the code field and shows the keyboard; the touch is not consumed.
 */
public class CaptchaTouchListener implements View.OnTouchListener {
    final FindPwdByMobileCaptchaView view;

    public CaptchaTouchListener(FindPwdByMobileCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(FindPwdByMobileCaptchaView.captchaInputOf(view));
        LoginUtil.showSoftInput(FindPwdByMobileCaptchaView.contextOf(view), FindPwdByMobileCaptchaView.captchaInputOf(view));
        return false;
    }
}
