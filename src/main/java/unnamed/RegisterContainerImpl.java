package unnamed;

import android.os.Looper;
import android.view.View;

import com.qihoo360.accounts.core.a.AddAccountActivity;

/**
 * The built-in account screen as its pages see it. Its pages are 0 login, 1 the register pager, 3
 * register by a code sent down, 4 that code; it has no e-mail activation or find-password page, so
 * the views of those pages are null.
 */
public class RegisterContainerImpl implements ViewHost {
    final AddAccountActivity activity;

    public RegisterContainerImpl(AddAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setStatus(int status) {
        // The login page opens registration as page 2 (see isLoading): here the register pager.
        activity.showView(status == 2 ? 1 : status);
    }

    @Override
    public LoginResultCallback getLoginCallback() {
        return new LoginResultCallback() {
            @Override
            public void onResult(TokenInfo ret) {
                activity.onRegisterSuccess(ret);
            }

            @Override
            public void onError(int errType, int errCode, String msg) {
                activity.onRegisterError(errType, errCode, msg);
            }
        };
    }

    @Override
    public Looper getLooper() {
        return activity.getMainLooper();
    }

    @Override
    public ResultListener getResultListener() {
        return activity::onLoginSuccess;
    }

    @Override
    public ApiRequest getAccountApi() {
        return activity.mAuthKey;
    }

    @Override
    public String getAccountName() {
        return activity.mInitUser;
    }

    @Override
    public View getPasswordView() {
        return null;
    }

    @Override
    public View getCaptchaView() {
        return null;
    }

    @Override
    public CaptchaCountdown getDialogHelper() {
        return null;
    }

    @Override
    public boolean isLoading() {
        return true;
    }

    @Override
    public boolean isVerifying() {
        return false;
    }

    @Override
    public boolean isSaving() {
        return false;
    }

    @Override
    public View getUsernameView() {
        return activity.findViewById(IdRes.login_view);
    }

    @Override
    public View getSubmitButton() {
        return activity.mRegDownSmsView;
    }

    @Override
    public View getClearButton() {
        return activity.mRegDownSmsCaptchaView;
    }

    @Override
    public View getSwitchView() {
        return null;
    }
}
