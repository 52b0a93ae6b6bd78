package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * Registers a mobile number by a code sent down, on the SDK's debug account screen.
 */
public class RegisterByDownSmsClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public RegisterByDownSmsClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.startRegisterMobile(activity);
    }
}
