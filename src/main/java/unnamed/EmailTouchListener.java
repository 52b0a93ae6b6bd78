/*
 * Touch listener that focuses the text view inside the email view's account field and shows the
 * keyboard on it. It returns false, so the touch continues to normal handling.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    public EmailTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterEmailView.getAccountEdit(this.view).getTextView());
        LoginUtil.showSoftInput(RegisterEmailView.getContextOf(this.view), RegisterEmailView.getAccountEdit(this.view).getTextView());
        return false;
    }
}
