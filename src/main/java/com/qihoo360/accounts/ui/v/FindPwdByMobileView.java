/*
 * Drives the first step of password recovery by phone: the user enters a mobile number, and on
 * Next the view checks it, opens a loading dialog and posts a CommonAccount.sendSmsCode request.
 * The static onSendSmsSuccess and onSendSmsError hooks route the outcome to showCaptchaView or
 * showError. On success, showCaptchaView fills the host's captcha view with the number, primes its
 * input and send button, and moves the host to status 7. A third button opens WebViewActivity for
 * recovery by another method. setContainer must follow inflation, since it prefills phoneInput,
 * and it must come before Next or that third button, because both read the host.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import unnamed.AccountStringIds;
import unnamed.CaptchaCountdown;
import unnamed.DialogListener;
import unnamed.DeviceUtil;
import unnamed.IdRes;
import unnamed.ViewHost;
import unnamed.LoginUtil;
import unnamed.FindPwdDialogListener;
import unnamed.FindPwdKeyListener;
import unnamed.FindPwdCallback;
import unnamed.PhoneTextWatcher;
import unnamed.FindPwdTouchListener;
import unnamed.RpcListener;
import unnamed.RpcClient;
import unnamed.GenericResponse;
import unnamed.StringUtils;

public class FindPwdByMobileView extends LinearLayout implements View.OnClickListener {

    /**
     * RPC method posted by submitPhone, the same one the captcha step posts when resending.
     */
    private static String method = "CommonAccount.sendSmsCode";
    
    private Context mContext;
    
    private ViewHost container;
    
    private EditText phoneInput;
    
    private Button deleteButton;
    
    private CaptchaCountdown countdown;
    private final DialogListener countdownListener = new FindPwdDialogListener(this);
    
    /**
     * Set to true only in submitPhone; clearing it relies on setRequesting, so while it stays
     * true, further Next taps send nothing.
     */
    private boolean requesting;
    private final OnKeyListener keyListener = new FindPwdKeyListener(this);
    
    private final RpcListener requestCallback = new FindPwdCallback(this);
    
    public FindPwdByMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public static Context contextOf(FindPwdByMobileView view) {
        return view.mContext;
    }
    
    public static void onSendSmsError(FindPwdByMobileView view, int errorType, int errorCode, String errorMessage) {
        view.showError(errorType, errorCode, errorMessage);
    }
    
    /**
     * Entry point for a successful send, forwarding the response to showCaptchaView, which does
     * not read its contents.
     */
    public static void onSendSmsSuccess(FindPwdByMobileView view, GenericResponse response) {
        view.showCaptchaView(response);
    }
    
    public static boolean setRequesting(FindPwdByMobileView view, boolean requesting) {
        view.requesting = requesting;
        return requesting;
    }
    
    public static EditText phoneInputOf(FindPwdByMobileView view) {
        return view.phoneInput;
    }
    
    public static void onNext(FindPwdByMobileView view) {
        view.submitPhone();
    }
    
    public static Button deleteButtonOf(FindPwdByMobileView view) {
        return view.deleteButton;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Order matters: bindTextWatcher adds to phoneInput, which initViews assigns.
        bindTextWatcher();
    }
    
    private void initViews() {
        mContext = getContext();
        phoneInput = (EditText) findViewById(IdRes.findpwd_by_mobile_text);
        phoneInput.setOnKeyListener(keyListener);
        deleteButton = (Button) findViewById(IdRes.findpwd_by_mobile_delete_tel);
        deleteButton.setOnClickListener(this);
        findViewById(IdRes.findpwd_by_mobile_next).setOnClickListener(this);
        findViewById(IdRes.findpwd_by_other_button).setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_findpwd_by_mobile_layout);
        layout.setOnTouchListener(new FindPwdTouchListener(this));
    }
    
    private void bindTextWatcher() {
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
    }
    
    private final void submitPhone() {
        LoginUtil.hideSoftInput(mContext, phoneInput);
        if (!requesting) {
            final String phone = phoneInput.getText().toString();
            // The number is validated only when no request is pending. A number that
            // LoginUtil.checkPhone rejects sends nothing and leaves requesting false, so the user
            // can correct it and try again.
            if (LoginUtil.checkPhone(mContext, phone)) {
                requesting = true;
                countdown = LoginUtil.showLoadingDialog(mContext, 5);
                countdown.setCountdownListener(countdownListener);
                RpcClient requester = new RpcClient(mContext.getApplicationContext(), container.getAccountApi(),
                        container.getLooper(), requestCallback);
                // Same parameter set as the captcha step's resend: the phone number as account,
                // condition 1, and the device id as mid.
                ArrayList request = new ArrayList<>();
                request.add(new BasicNameValuePair("account", phone));
                request.add(new BasicNameValuePair("condition", "1"));
                request.add(new BasicNameValuePair("mid", DeviceUtil.getDeviceId(mContext)));
                requester.sendRequest(method, request, null, null);
            }
        }
    }
    
    private final void showError(int errorType, int errorCode, String errorMessage) {
        // These error codes show the local valid-phone message instead of the server's
        String message = errorCode == 1660 || errorCode == 1105
                ? getResources().getString(AccountStringIds.qihoo_accounts_findpwd_valid_phone) : errorMessage;
        // The message passed on is the local string for codes 1660 and 1105, and the server's text
        // for any other code.
        LoginUtil.showError(mContext, 3, errorType, errorCode, message);
    }
    
    public final void dismissCountdown() {
        LoginUtil.dismissDialog(mContext, countdown);
    }
    
    /**
     * dismissCountdown goes through the context while cancelCountdown needs only the dialog; both
     * use the dialog stored by the last submitPhone, which is null before the first send.
     */
    public final void cancelCountdown() {
        LoginUtil.closeDialog(countdown);
    }
    
    public String getPhone() {
        return phoneInput.getText().toString();
    }
    
    public final void setContainer(ViewHost container) {
        this.container = container;
        // Prefills the input only when the stored account is a mobile number; other accounts
        // leave it empty. This needs a non-null container and must be called after
        // inflation, once phoneInput is set.
        if (StringUtils.checkPhone(this.container.getAccountName()) == 0) {
            phoneInput.setText(this.container.getAccountName());
        }
    }
    
    /**
     * Replaces the input text; the PhoneTextWatcher attached at inflation sees this like any other
     * text change.
     */
    public void setPhone(String text) {
        phoneInput.setText(text);
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == IdRes.findpwd_by_mobile_next) {
            submitPhone();
        } else if (id == IdRes.findpwd_by_mobile_delete_tel) {
            // A null text leaves the field empty before focus and the keyboard return to it.
            phoneInput.setText(null);
            LoginUtil.requestFocus(phoneInput);
            LoginUtil.showSoftInput(mContext, phoneInput);
        } else if (id == IdRes.findpwd_by_other_button) {
            final Intent intent = new Intent(mContext, WebViewActivity.class);
            // The username view's account takes priority, and the typed phone is used only when
            // that account is blank after trimming. If both are blank, no account extra is added.
            // The cast requires getUsernameView to return a LoginView.
            String account = ((LoginView) container.getUsernameView()).getAccount().trim();
            if (TextUtils.isEmpty(account)) {
                account = phoneInput.getText().toString().trim();
            }
            if (!TextUtils.isEmpty(account)) {
                intent.putExtra("account", account);
            }
            // The webview extra is 17 whichever account was found.
            intent.putExtra("webview", 17);
            mContext.startActivity(intent);
        }
    }
    
    /**
     * Copies the current phone text into the captcha view's label and prepares its code field and
     * send button through LoginUtil. The status change to 7 comes last, so the captcha view is
     * already set up when the host switches. The response argument itself is not read.
     */
    private final void showCaptchaView(GenericResponse response) {
        final View captchaView = container.getCaptchaView();
        final TextView phoneView = (TextView) captchaView.findViewById(IdRes.findpwd_by_mobile_captcha_phone);
        phoneView.setText(phoneInput.getText());
        final EditText captchaInput = (EditText) captchaView.findViewById(IdRes.findpwd_by_mobile_captcha_text);
        final Button sendButton = (Button) captchaView.findViewById(IdRes.findpwd_by_mobile_captcha_send_click);
        LoginUtil.prepareInput(mContext, captchaInput);
        LoginUtil.startSendCountdown(mContext, sendButton);
        container.setStatus(7);
    }
    
}
