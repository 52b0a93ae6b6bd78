/*
 * Clears the captcha loading flag on both outcomes, then passes the captcha or the error code on
 * to the activity.
 */
package unnamed;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * Captcha image fetched for the SDK's debug account screen, or the fetch's error.
 */
public class DebugCaptchaListener implements CaptchaListener {
    final DebugAddAccountActivity activity;

    public DebugCaptchaListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CaptchaInfo result) {
        // The flag is cleared before the notify call in both methods, so the activity already sees
        // loading as finished when it handles the outcome.
        DebugAddAccountActivity.setCaptchaLoading(activity, false);
        DebugAddAccountActivity.notifyCaptchaLoaded(activity, result);
    }

    @Override
    public void onError(int errorCode) {
        DebugAddAccountActivity.setCaptchaLoading(activity, false);
        DebugAddAccountActivity.notifyCaptchaError(activity, errorCode);
    }
}
