/*
 * Touch listener that moves focus to the email view's password field and shows the keyboard for
 * it. It returns false, so the touched view still handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.qihoo360.accounts.ui.v.RegisterEmailView;

public class EmailFieldTouchListener implements View.OnTouchListener {
    final RegisterEmailView view;

    public EmailFieldTouchListener(RegisterEmailView view) {
        this.view = view;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        LoginUtil.requestFocus(RegisterEmailView.getPasswordEdit(this.view));
        LoginUtil.showSoftInput(RegisterEmailView.getContextOf(this.view), RegisterEmailView.getPasswordEdit(this.view));
        return false;
    }
}
