package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * A tap on the captcha image of the SDK's debug account screen fetches a new one.
 */
public class CaptchaImageClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public CaptchaImageClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.startCaptchaRequest(activity);
    }
}
