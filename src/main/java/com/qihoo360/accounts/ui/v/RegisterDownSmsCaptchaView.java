/*
 * Runs the captcha step of SMS registration: the user types the SMS code and commits it, or asks
 * for a new code. Commit and resend both fetch the DownSmsRegister held by the first page through
 * container.getSubmitButton(). Each repoints that object's listener to its own callback and then
 * sends the request, so setContainer must have been called before any click. Each request is
 * guarded by its own boolean flag, set here and cleared from outside through the static accessors.
 * The callback and dialog listener classes also use those accessors to reach the dialogs, the
 * captcha field, the buttons and error reporting.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import unnamed.CaptchaCountdown;
import unnamed.RegisterDownSmsCommitCallback;
import unnamed.CaptchaDialogHideListener;
import unnamed.CaptchaEnterKeyListener;
import unnamed.RegisterDownSmsCaptchaTouchListener;
import unnamed.RegisterDownSmsCaptchaWatcher;
import unnamed.DialogListener;
import unnamed.IdRes;
import unnamed.ViewHost;
import unnamed.TokenInfo;
import unnamed.LoginUtil;
import unnamed.DownSmsRegister;
import unnamed.RegisterDownSmsSendCallback;
import unnamed.CaptchaDialogDismissListener;
import unnamed.AccountStateCallback;

/**
 * Second page of SMS registration: the user enters the SMS captcha, commits it or asks for a
 * resend. It has no DownSmsRegister of its own and reuses the one held by the page returned from
 * container.getSubmitButton(), which must be a RegisterDownSmsView.
 */
public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private EditText captchaText;

    private Button deleteButton;
    private Button sendButton;

    /**
     * True while a commit request is pending, so taps in the meantime do nothing. Only commit sets
     * it, and only setCommitInProgress clears it.
     */
    private boolean commitInProgress;
    /**
     * Loading dialog of the latest commit, replaced on each commit; it stays null until the first
     * one and is passed to the dismiss helpers as it is.
     */
    private CaptchaCountdown commitDialog;

    private CaptchaCountdown sendDialog;
    /**
     * Guard for resend requests, with the same rules as commitInProgress: sendCaptcha sets it and
     * setSendInProgress clears it.
     */
    private boolean sendInProgress;

    private ViewHost container;

    /**
     * These listener objects are built once per view with a reference to it, and reach its private
     * state through the static accessors below.
     */
    private final DialogListener commitDialogListener = new CaptchaDialogHideListener(this);
    private final DialogListener sendDialogListener = new CaptchaDialogDismissListener(this);
    private final View.OnKeyListener captchaKeyListener = new CaptchaEnterKeyListener(this);
    private final AccountStateCallback commitCallback = new RegisterDownSmsCommitCallback(this);
    private final AccountStateCallback sendCallback = new RegisterDownSmsSendCallback(this);

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessors used by the listener classes.
    public static Context contextOf(RegisterDownSmsCaptchaView view) {
        return view.mContext;
    }

    public static void showCommitError(RegisterDownSmsCaptchaView view, int type, int retCode, String errorMsg) {
        view.showCommitErrorDialog(type, retCode, errorMsg);
    }

    public static void reportResult(RegisterDownSmsCaptchaView view, TokenInfo result) {
        view.reportCommitError(result);
    }

    /**
     * Returns the value it was given, so a caller can assign the flag and test it in one
     * expression.
     */
    public static boolean setCommitInProgress(RegisterDownSmsCaptchaView view, boolean commitInProgress) {
        view.commitInProgress = commitInProgress;
        return commitInProgress;
    }

    public static EditText captchaTextOf(RegisterDownSmsCaptchaView view) {
        return view.captchaText;
    }

    public static void showSendError(RegisterDownSmsCaptchaView view, int type, int retCode, String errorMsg) {
        view.showSendErrorDialog(type, retCode, errorMsg);
    }

    public static boolean setSendInProgress(RegisterDownSmsCaptchaView view, boolean sendInProgress) {
        view.sendInProgress = sendInProgress;
        return sendInProgress;
    }

    public static void performCommit(RegisterDownSmsCaptchaView view) {
        view.commit();
    }

    public static Button deleteButtonOf(RegisterDownSmsCaptchaView view) {
        return view.deleteButton;
    }

    public static void dismissSendDialog(RegisterDownSmsCaptchaView view) {
        view.closeSendDialog();
    }

    public static Button sendButtonOf(RegisterDownSmsCaptchaView view) {
        return view.sendButton;
    }

    public final void setContainer(ViewHost container) {
        this.container = container;
    }

    /**
     * findViewById only finds the children after inflation. initTextWatcher must run after
     * initViews because it uses captchaText.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTextWatcher();
    }

    private void initViews() {
        mContext = getContext();
        captchaText = (EditText) findViewById(IdRes.register_down_sms_captcha_text);
        captchaText.setOnKeyListener(captchaKeyListener);
        deleteButton = (Button) findViewById(IdRes.register_down_sms_captcha_delete);
        sendButton = (Button) findViewById(IdRes.register_down_sms_captcha_send_click);
        deleteButton.setOnClickListener(this);
        findViewById(IdRes.register_down_sms_captcha_commit).setOnClickListener(this);
        // The same id as sendButton, so this sets the click listener on that button again.
        findViewById(IdRes.register_down_sms_captcha_send_click).setOnClickListener(this);
        ((RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_captcha_layout)).setOnTouchListener(new RegisterDownSmsCaptchaTouchListener(this));
    }

    private void initTextWatcher() {
        captchaText.addTextChangedListener(new RegisterDownSmsCaptchaWatcher(this));
    }

    public final void dismissCommitDialog() {
        LoginUtil.dismissDialog(this.mContext, this.commitDialog);
    }

    private final void closeSendDialog() {
        LoginUtil.dismissDialog(this.mContext, this.sendDialog);
    }

    public final void dismissAllDialogs() {
        LoginUtil.closeDialog(this.commitDialog);
        LoginUtil.closeDialog(this.sendDialog);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.register_down_sms_captcha_delete) {
            // Clears the field, then focuses it and opens the keyboard so the user can type again
            // right away.
            captchaText.setText(null);
            LoginUtil.requestFocus(captchaText);
            LoginUtil.showSoftInput(this.mContext, this.captchaText);
        } else if (vId == IdRes.register_down_sms_captcha_commit) {
            commit();
        } else if (vId == IdRes.register_down_sms_captcha_send_click) {
            sendCaptcha();
        }
    }

    private void commit() {
        // The keyboard is hidden even when the tap is ignored because a commit is pending.
        LoginUtil.hideSoftInput(this.mContext, captchaText);
        if (!commitInProgress) {
            String captcha = captchaText.getText().toString();
            // If the captcha fails this check, the flag stays false and no dialog opens, so the
            // user can correct it and try again.
            if (LoginUtil.checkCaptcha(this.mContext, captcha)) {
                commitInProgress = true;
                // Uses the same first code, 3, as showCommitErrorDialog.
                commitDialog = LoginUtil.showLoadingDialog(this.mContext, 3);
                commitDialog.setCountdownListener(commitDialogListener);
                // The cast throws if the submit-button view is not a RegisterDownSmsView.
                // getDownSmsRegister returns null until the first page's register() has built one.
                DownSmsRegister downSmsRegister = ((RegisterDownSmsView) container.getSubmitButton()).getDownSmsRegister();

                if (downSmsRegister != null) {
                    // Set before the call because the same DownSmsRegister first carried the first
                    // page's callback. Results of this request go to commitCallback.
                    downSmsRegister.setListener(commitCallback);
                    downSmsRegister.registerWithCaptcha(captcha);
                }
            }
        }
    }

    private void sendCaptcha() {
        LoginUtil.hideSoftInput(this.mContext, captchaText);
        // Unlike commit, no input is checked before the flag is set and the dialog is shown.
        if (!sendInProgress) {
            sendInProgress = true;
            sendDialog = LoginUtil.showLoadingDialog(this.mContext, 4);
            sendDialog.setCountdownListener(sendDialogListener);
            DownSmsRegister downSmsRegister = ((RegisterDownSmsView) container.getSubmitButton()).getDownSmsRegister();
            // Phone and password are read from the first page's fields when this runs, so an edit
            // made there later is what gets resent.
            String phone = ((RegisterDownSmsView) container.getSubmitButton()).getPhone();
            String psw = ((RegisterDownSmsView) container.getSubmitButton()).getPsw();
            if ((downSmsRegister != null) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw)) {
                // Moves the shared registrar's results to sendCallback; the latest setListener
                // call, here or in commit, decides which callback hears back.
                downSmsRegister.setListener(sendCallback);
                // Repeats the first page's own register(tel, password, true) call to get a new
                // SMS.
                downSmsRegister.register(phone, psw, true);
            }
        }
    }

    private final void showCommitErrorDialog(int type, int retCode, String errorMsg) {
        LoginUtil.showError(this.mContext, 3, type, retCode, errorMsg);
    }

    private final void showSendErrorDialog(int type, int retCode, String errorMsg) {
        // Code 4 pairs with the loading dialog opened in sendCaptcha, as 3 pairs with commit.
        LoginUtil.showError(this.mContext, 4, type, retCode, errorMsg);
    }

    /**
     * Takes any TokenInfo, not only failures. LoginUtil handles it first, then the account
     * listener is told.
     */
    private final void reportCommitError(TokenInfo result) {
        LoginUtil.handleLoginResult(mContext, result);
        container.getLoginCallback().onResult(result);
    }
}
