/*
 * On each touch, focuses the phone input of FindPwdByMobileView and opens the keyboard, returning
 * false so the touch still reaches the view's own handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

public class FindPwdTouchListener implements View.OnTouchListener {
    final FindPwdByMobileView view;

    public FindPwdTouchListener(FindPwdByMobileView view) {
        this.view = view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(FindPwdByMobileView.phoneInputOf(view));
        LoginUtil.showSoftInput(FindPwdByMobileView.contextOf(view), FindPwdByMobileView.phoneInputOf(view));
        return false;
    }
}
