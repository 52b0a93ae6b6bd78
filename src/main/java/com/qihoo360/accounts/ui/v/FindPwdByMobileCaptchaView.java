/*
 * Drives the SMS-code step of password recovery by phone: the user either types a code and commits
 * it, or asks for a new code to be sent. Inflation wires up the code input, the delete, commit and
 * send buttons, and a touch listener on the surrounding layout. setContainer must also be called
 * before commit or send, because both read the host. Sending reads the phone number from the
 * host's password view, opens a loading dialog and posts a CommonAccount.sendSmsCode request whose
 * outcome goes to CaptchaRequestCallback. The public static accessors let the helper listener
 * classes, each built with this view, reach its private fields and methods.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import unnamed.CaptchaCountdown;
import unnamed.CaptchaCountdownListener;
import unnamed.CaptchaKeyListener;
import unnamed.CaptchaRequestCallback;
import unnamed.CaptchaTextWatcher;
import unnamed.CaptchaTouchListener;
import unnamed.DialogListener;
import unnamed.DeviceUtil;
import unnamed.IdRes;
import unnamed.ViewHost;
import unnamed.LoginUtil;
import unnamed.RpcListener;
import unnamed.RpcClient;

public class FindPwdByMobileCaptchaView extends LinearLayout implements View.OnClickListener {
    
    /**
     * RPC method posted by sendCaptcha; the phone-entry view posts the same method for its first
     * SMS.
     */
    private static String method = "CommonAccount.sendSmsCode";
    
    private Context mContext;
    
    private ViewHost container;
    
    private EditText captchaInput;
    
    private Button deleteButton;
    
    private Button sendButton;
    
    private CaptchaCountdown countdown;
    /**
     * One instance per view, attached to every loading dialog that sendCaptcha opens.
     */
    private final DialogListener countdownListener = new CaptchaCountdownListener(this);
    
    /**
     * Stops sendCaptcha from posting a second request while one is pending. This class only ever
     * sets it to true, so it has to be cleared through setRequesting.
     */
    private boolean requesting;
    private final OnKeyListener keyListener = new CaptchaKeyListener(this);
    private final RpcListener requestCallback = new CaptchaRequestCallback(this);
    
    public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public static Context contextOf(FindPwdByMobileCaptchaView view) {
        return view.mContext;
    }
    
    public static void onSendCaptchaError(FindPwdByMobileCaptchaView view, int errorType, int errorCode, String errorMessage) {
        view.showError(errorType, errorCode, errorMessage);
    }
    
    /**
     * Echoes the stored value back to the caller.
     */
    public static boolean setRequesting(FindPwdByMobileCaptchaView view, boolean requesting) {
        view.requesting = requesting;
        return requesting;
    }
    
    public static EditText captchaInputOf(FindPwdByMobileCaptchaView view) {
        return view.captchaInput;
    }
    
    public static void onCommit(FindPwdByMobileCaptchaView view) {
        view.submitCaptcha();
    }
    
    public static Button deleteButtonOf(FindPwdByMobileCaptchaView view) {
        return view.deleteButton;
    }
    
    public static void dismissCountdownOf(FindPwdByMobileCaptchaView view) {
        view.dismissCountdown();
    }
    
    public static Button sendButtonOf(FindPwdByMobileCaptchaView view) {
        return view.sendButton;
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because the text watcher is added to captchaInput, which
        // initViews looks up.
        initViews();
        bindTextWatcher();
    }
    
    private void initViews() {
        mContext = getContext();
        captchaInput = (EditText) findViewById(IdRes.findpwd_by_mobile_captcha_text);
        captchaInput.setOnKeyListener(keyListener);
        deleteButton = (Button) findViewById(IdRes.findpwd_by_mobile_captcha_delete);
        sendButton = (Button) findViewById(IdRes.findpwd_by_mobile_captcha_send_click);
        deleteButton.setOnClickListener(this);
        findViewById(IdRes.findpwd_by_mobile_captcha_commit).setOnClickListener(this);
        // This id is the same button already held in sendButton, so the click listener ends up on
        // that button.
        findViewById(IdRes.findpwd_by_mobile_captcha_send_click).setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_captcha_layout);
        layout.setOnTouchListener(new CaptchaTouchListener(this));
    }
    
    private void bindTextWatcher() {
        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
    }
    
    private void submitCaptcha() {
        LoginUtil.hideSoftInput(mContext, captchaInput);
        final String captcha = captchaInput.getText().toString();
        // The host moves to status 8 only when LoginUtil.checkCaptcha accepts the typed code; a
        // rejected code leaves the screen unchanged.
        if (LoginUtil.checkCaptcha(mContext, captcha)) {
            container.setStatus(8);
        }
    }
    
    private void sendCaptcha() {
        LoginUtil.hideSoftInput(mContext, captchaInput);
        // A tap while a request is outstanding only hides the keyboard.
        if (!requesting) {
            requesting = true;
            countdown = LoginUtil.showLoadingDialog(mContext, 4);
            countdown.setCountdownListener(countdownListener);
            // The number comes from the earlier step's view, so container.getPasswordView() must
            // return a FindPwdByMobileView, or the cast throws.
            String phone = ((FindPwdByMobileView) container.getPasswordView()).getPhone();
            RpcClient requester = new RpcClient(mContext.getApplicationContext(), container.getAccountApi(),
                    container.getLooper(), requestCallback);
            // Form parameters: account is the phone number, condition is fixed at 1, and mid is
            // the device id.
            ArrayList request = new ArrayList<>();
            request.add(new BasicNameValuePair("account", phone));
            request.add(new BasicNameValuePair("condition", "1"));
            request.add(new BasicNameValuePair("mid", DeviceUtil.getDeviceId(mContext)));
            // The outcome goes to requestCallback and is not returned here.
            requester.sendRequest(method, request, null, null);
        }
    }
    
    private final void showError(int errorType, int errorCode, String errorMessage) {
        LoginUtil.showError(mContext, 4, errorType, errorCode, errorMessage);
    }
    
    /**
     * Both dismissCountdown and cancelCountdown act on the last dialog that sendCaptcha stored,
     * and that field is null until the first send.
     */
    private final void dismissCountdown() {
        LoginUtil.dismissDialog(mContext, countdown);
    }
    
    public final void cancelCountdown() {
        LoginUtil.closeDialog(countdown);
    }
    
    public String getCaptcha() {
        return captchaInput.getText().toString();
    }
    
    public final void setContainer(ViewHost container) {
        this.container = container;
    }
    
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == IdRes.findpwd_by_mobile_captcha_delete) {
            // Clearing the text, refocusing the field and reopening the keyboard lets the user
            // retype the code straight away.
            captchaInput.setText(null);
            LoginUtil.requestFocus(captchaInput);
            LoginUtil.showSoftInput(mContext, captchaInput);
            
        } else if (id == IdRes.findpwd_by_mobile_captcha_commit) {
            submitCaptcha();
        } else if (id == IdRes.findpwd_by_mobile_captcha_send_click) {
            sendCaptcha();
        }
    }
}
