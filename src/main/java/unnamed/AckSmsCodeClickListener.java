/*
 * Passes a click on the button to the static notifySmsAcked of the activity it was built with; it
 * holds no state of its own.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * The acknowledge-SMS-code button of the SDK's debug account screen.
 */
public class AckSmsCodeClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public AckSmsCodeClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.notifySmsAcked(activity);
    }
}
