/*
 * On any touch, focuses the password input of FindPwdByMobileSavePwdView and shows the soft
 * keyboard for it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;

public class FindPwdSavePwdTouchListener implements View.OnTouchListener {
    final FindPwdByMobileSavePwdView view;

    public FindPwdSavePwdTouchListener(FindPwdByMobileSavePwdView view) {
        this.view = view;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(FindPwdByMobileSavePwdView.getPasswordEdit(view));
        LoginUtil.showSoftInput(FindPwdByMobileSavePwdView.getHostContext(view), FindPwdByMobileSavePwdView.getPasswordEdit(view));
        // Returning false leaves the touch unconsumed, so the touched view still handles it
        // normally.
        return false;
    }
}
