package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * The login button of the SDK's debug account screen.
 */
public class LoginClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public LoginClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.startLogin(activity);
    }
}
