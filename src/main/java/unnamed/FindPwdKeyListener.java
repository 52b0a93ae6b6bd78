/*
 * Key listener for the phone input of FindPwdByMobileView that turns Enter into the next step: it
 * hides the keyboard, moves the cursor to the end of the number and calls onNext.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.FindPwdByMobileView;

// on Key Listener for phone edit
// if "Enter" key is pressed hide soft input and send the sms
public class FindPwdKeyListener implements View.OnKeyListener {
    final FindPwdByMobileView view;

    public FindPwdKeyListener(FindPwdByMobileView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                // The key-down of Enter is consumed without acting, so onNext runs once per press,
                // on key-up only.
                if (keyEvent.getAction() != KeyEvent.ACTION_UP) {
                    return true;
                }
                LoginUtil.hideSoftInput(FindPwdByMobileView.contextOf(view), FindPwdByMobileView.phoneInputOf(view));
                FindPwdByMobileView.phoneInputOf(view).setSelection(FindPwdByMobileView.phoneInputOf(view).getText().
                        toString().length());
                handled = true;
                FindPwdByMobileView.onNext(view);
                break;
        }

        // Every key other than Enter returns false, so the view handles it normally.
        return handled;
    }

}
