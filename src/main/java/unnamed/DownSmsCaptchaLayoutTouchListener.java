package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.core.v.RegisterDownSmsCaptchaView;

/**
 * A touch on the code row of the built-in SMS code page focuses the code field and shows the
 * keyboard; the touch goes on.
 */
public class DownSmsCaptchaLayoutTouchListener implements View.OnTouchListener {
    final RegisterDownSmsCaptchaView view;

    public DownSmsCaptchaLayoutTouchListener(RegisterDownSmsCaptchaView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterDownSmsCaptchaView.getCaptchaText(view));
        LoginUtil.showSoftInput(RegisterDownSmsCaptchaView.getViewContext(view), RegisterDownSmsCaptchaView.getCaptchaText(view));
        return false;
    }
}
