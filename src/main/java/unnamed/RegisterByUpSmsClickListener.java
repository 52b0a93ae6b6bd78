package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * Registers by an SMS sent up, on the SDK's debug account screen.
 */
public class RegisterByUpSmsClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public RegisterByUpSmsClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.startRegisterSms(activity);
    }
}
