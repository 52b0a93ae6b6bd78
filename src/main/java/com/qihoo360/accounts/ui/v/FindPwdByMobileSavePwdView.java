/*
 * Sends the new password of a mobile password recovery and, on success, logs in with it.
 * savePassword checks the text, marks a request as sending and shows a loading dialog. It then
 * posts the phone from the container's password view, the SMS code from its captcha view and the
 * MD5 of the password. The static accessors serve the callback and touch listener built with this
 * view. On success the view switches the host to page 0 and has LoginView log in with the phone
 * and the plain new password.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountStringIds;
import unnamed.CaptchaCountdown;
import unnamed.FindPwdSavePwdCallback;
import unnamed.FindPwdSavePwdTouchListener;
import unnamed.GenericResponse;
import unnamed.IdRes;
import unnamed.LoginUtil;
import unnamed.Md5Util;
import unnamed.RpcClient;
import unnamed.RpcListener;
import unnamed.ViewHost;

/**
 * Last step of recovering a password by mobile (view 8): the user sets a new password, which is
 * sent with the phone of view 6 and the SMS code of view 7. Once saved, the login view logs in with
 * the phone and the new password.
 */
public class FindPwdByMobileSavePwdView extends LinearLayout implements View.OnClickListener {

    private static String method = "CommonAccount.findAccountPwd";

    private Context mContext;

    private ViewHost container;

    private EditText passwordEdit;

    private Button showPasswordButton;

    private boolean passwordVisible;

    private CaptchaCountdown loading;

    /**
     * Set when a request goes out. savePassword ignores commits while it is true, and only
     * setSending clears it.
     */
    private boolean sending;
    private final RpcListener saveCallback = new FindPwdSavePwdCallback(this);

    public FindPwdByMobileSavePwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessors used by the listener and callback objects built with this view.
    public static Context getHostContext(FindPwdByMobileSavePwdView view) {
        return view.mContext;
    }

    public static EditText getPasswordEdit(FindPwdByMobileSavePwdView view) {
        return view.passwordEdit;
    }

    public static void setSending(FindPwdByMobileSavePwdView view, boolean sending) {
        view.sending = sending;
    }

    /**
     * The response body is not read; a successful reply alone triggers the login.
     */
    public static void forwardEvent(FindPwdByMobileSavePwdView view, GenericResponse response) {
        view.loginWithNewPassword();
    }

    public static void forwardError(FindPwdByMobileSavePwdView view, int errorType, int errorCode, String errorMessage) {
        LoginUtil.showError(view.mContext, 3, errorType, errorCode, errorMessage);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The context and child views exist only after inflation, so every field the clicks use is
        // set here rather than in the constructor.
        mContext = getContext();
        passwordEdit = (EditText) findViewById(IdRes.findpwd_by_mobile_savePwd_passwd_input);
        showPasswordButton = (Button) findViewById(IdRes.findpwd_by_mobile_savePwd_show_password);
        showPasswordButton.setOnClickListener(this);
        findViewById(IdRes.findpwd_by_mobile_savePwd_delete_password).setOnClickListener(this);
        findViewById(IdRes.findpwd_by_mobile_savePwd_commit).setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_findpwd_by_mobile_savepwd_layout);
        layout.setOnTouchListener(new FindPwdSavePwdTouchListener(this));
        // passwordVisible starts false, so the field opens masked with the show label.
        updatePasswordVisibility();
    }

    private void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_show_password);
        }
    }

    private void savePassword() {
        LoginUtil.hideSoftInput(mContext, passwordEdit);
        if (!sending) {
            String password = passwordEdit.getText().toString();
            // An invalid password sends nothing and leaves sending false, so the user can try
            // again.
            if (LoginUtil.checkPassword(mContext, password)) {
                sending = true;
                loading = LoginUtil.showLoadingDialog(mContext, 3);
                RpcClient requester = new RpcClient(mContext.getApplicationContext(), container.getAccountApi(),
                        container.getLooper(), saveCallback);
                ArrayList request = new ArrayList<>();
                // The phone and SMS code are read from the recovery pages the host hands out
                // (children 6 and 7 in AddAccountActivity), so those pages must still hold the
                // user's input.
                request.add(new BasicNameValuePair("account", ((FindPwdByMobileView) container.getPasswordView()).getPhone()));
                request.add(new BasicNameValuePair("smscode", ((FindPwdByMobileCaptchaView) container.getCaptchaView()).getCaptcha()));
                // Only the MD5 of the password is sent. The plain text stays in passwordEdit for
                // the login that follows.
                request.add(new BasicNameValuePair("newpwd", Md5Util.md5(password)));
                requester.sendRequest(method, request, null, null);
            }
        }
    }

    private void loginWithNewPassword() {
        LoginView loginView = (LoginView) container.getUsernameView();
        // Switching to page 0 first makes AddAccountActivity.onResult treat the token from this
        // login as a login success, not a registration.
        container.setStatus(0);
        loginView.setAccount(((FindPwdByMobileView) container.getPasswordView()).getPhone());
        // LoginView gets the plain password, just as if the user had typed it.
        loginView.setPsw(passwordEdit.getText().toString());
        loginView.login();
    }

    public final void hideLoading() {
        // Dismisses through the context. closeLoading, which the host's closeDialogs calls, closes
        // the same dialog without the context.
        LoginUtil.dismissDialog(mContext, loading);
    }

    public final void closeLoading() {
        LoginUtil.closeDialog(loading);
    }

    public final void setContainer(ViewHost container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == IdRes.findpwd_by_mobile_savePwd_commit) {
            savePassword();
        } else if (id == IdRes.findpwd_by_mobile_savePwd_show_password) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            // Keeps the cursor at the end of the text after the transformation is swapped.
            passwordEdit.setSelection(passwordEdit.getText().length());
        } else if (id == IdRes.findpwd_by_mobile_savePwd_delete_password) {
            // Clearing the field also focuses it and raises the keyboard for a new entry.
            passwordEdit.setText(null);
            LoginUtil.requestFocus(passwordEdit);
            LoginUtil.showSoftInput(mContext, passwordEdit);
        }
    }
}
