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
        // Only Enter is consumed. Other keys return false and reach the field's default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                ViewUtil.hideSoftInput(FindPwdByMobileView.getHostContext(view), FindPwdByMobileView.getPhoneEdit(view));
                // The cursor is moved to the end of the number before the send is triggered.
                FindPwdByMobileView.getPhoneEdit(view).setSelection(FindPwdByMobileView.getPhoneEdit(view).getText().
                        toString().length());
                handled = true;
                FindPwdByMobileView.triggerSendSms(view);
                break;
        }

        return handled;
    }

}
