/*
 * Holds one DebugAddAccountActivity and passes every click, whatever view sent it, on as a single
 * notifySmsRequested call.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * The request-SMS-again button of the SDK's debug account screen.
 */
public class ReqSmsClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public ReqSmsClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.notifySmsRequested(activity);
    }
}
