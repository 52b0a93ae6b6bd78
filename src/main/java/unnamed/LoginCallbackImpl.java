/*
 * Receives the outcome of a login request for LoginView, and every callback first clears the
 * login-in-progress flag. Success hands the token to the view. Every other path dismisses loading,
 * then either reports the error, refreshes the captcha or shows a challenge dialog.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo360.accounts.ui.v.LoginView;

import org.json.JSONObject;

// The callback listener after sending login request
public class LoginCallbackImpl implements LoginListener {
    final LoginView view;

    public LoginCallbackImpl(LoginView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(TokenInfo ret) {
        LoginView.setLoginInProgress(view, false);

        LoginView.dispatchLoginResult(view,ret);
    }

    @Override
    public void onJsonResult(int mode, int errCode, String errMsg, JSONObject errData) {
        LoginView.setLoginInProgress(view, false);
        view.dismissLoading();
        // A new captcha is requested here only when the view already holds captcha info.
        if (LoginView.getCaptchaInfo(view) != null) {
            LoginView.startCaptchaRequest(view);
        }
        LoginView.showLoginError(view, mode, errCode, errMsg, errData);
    }

    @Override
    public void onStart() {
        LoginView.setLoginInProgress(view, false);
        view.dismissLoading();
        LoginView.startCaptchaRequest(view);
    }

    @Override
    public void onStop() {
        LoginView.setLoginInProgress(view, false);
        view.dismissLoading();
        LoginView.startCaptchaRequest(view);
        // Same as onStart, but also shows a short toast with the captcha error string.
        Toast.makeText(LoginView.getViewContext(view), view.getResources().getText(AccountStringIds
                .qihoo_accounts_login_error_captcha), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onChallenge(String tip, String url) {
        LoginView.setLoginInProgress(view, false);
        view.dismissLoading();
        if (TextUtils.isEmpty(url)) {
            String mUsername = LoginView.getAccountEdit(view).getText().toString();
            url = "http://mail." + mUsername.substring(mUsername.indexOf("@")
                                                               + 1, mUsername.length());
        }
        LoginUtil.setDialogUrl(LoginView.getViewContext(view), url);
        LoginUtil.setRegisterAccount(LoginView.getViewContext(view), tip);
        LoginView.setDialog(view, LoginUtil.showErrorDialog(LoginView.getViewContext(view), view, 1, 10002,
                        20109, ""));
    }
}
