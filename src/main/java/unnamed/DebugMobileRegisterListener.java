package unnamed;

import com.qihoo360.accounts.core.a.DebugAddAccountActivity;

/**
 * Registration outcome on the SDK's debug account screen, for all three ways of registering: by
 * an SMS sent up (SmsRegisterListener), by a code sent down and by e-mail (AccountStateCallback).
 * A captcha asked for fetches one.
 */
public class DebugMobileRegisterListener implements SmsRegisterListener, AccountStateCallback {
    final DebugAddAccountActivity activity;

    public DebugMobileRegisterListener(DebugAddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TokenInfo token) {
        onTokenUpdated(token);
    }

    @Override
    public void onError(int errorType, int errorCode, String errorMessage, String mobile) {
        onError(errorType, errorCode, errorMessage);
    }

    @Override
    public void onTokenUpdated(TokenInfo tokenInfo) {
        DebugAddAccountActivity.setRegisterBusy(activity, false);
        DebugAddAccountActivity.notifyRegisterSuccess(activity, tokenInfo);
    }

    @Override
    public void onError(int result, int error, String errorMessage) {
        DebugAddAccountActivity.setRegisterBusy(activity, false);
        DebugAddAccountActivity.notifyRegisterError(activity, result, error, errorMessage);
    }

    @Override
    public void onStart() {
        DebugAddAccountActivity.setRegisterBusy(activity, false);
        DebugAddAccountActivity.startCaptchaRequest(activity);
    }

    @Override
    public void onWarning(int result, int warning, String warningMessage) {
        onError(result, warning, warningMessage);
    }

    @Override
    public void onStateChanged(boolean created) {
        DebugAddAccountActivity.notifySmsRequested(activity);
    }

    @Override
    public void onCancel() {
        DebugAddAccountActivity.setRegisterBusy(activity, false);
    }
}
