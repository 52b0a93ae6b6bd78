package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * The register button of the SDK's debug account screen registers an e-mail account.
 */
public class RegisterClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public RegisterClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.startRegisterEmail(activity);
    }
}
