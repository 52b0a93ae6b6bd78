package unnamed;

import android.view.View;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * The captcha button of the SDK's debug account screen fetches a captcha image.
 */
public class CaptchaClickListener implements View.OnClickListener {
    final DebugAddAccountActivity activity;

    public CaptchaClickListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DebugAddAccountActivity.startCaptchaRequest(activity);
    }
}
