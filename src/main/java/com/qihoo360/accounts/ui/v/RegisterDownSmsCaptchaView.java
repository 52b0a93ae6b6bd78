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
import unnamed.CommitCallback;
import unnamed.CommitDialogListener;
import unnamed.CaptchaKeyListener;
import unnamed.CaptchaLayoutTouchListener;
import unnamed.CaptchaTextWatcher;
import unnamed.CountdownListener;
import unnamed.IdRes;
import unnamed.LoginContainer;
import unnamed.LoginResult;
import unnamed.LoginUtil;
import unnamed.RegisterManager;
import unnamed.SendCallback;
import unnamed.SendDialogListener;
import unnamed.SessionListener;

/**
 * Second page of SMS registration: the user enters the SMS captcha, commits it or asks for a
 * resend. It has no RegisterManager of its own and reuses the one held by the page returned from
 * container.getRegisterDownSmsView(), which must be a RegisterDownSmsView.
 */
public class RegisterDownSmsCaptchaView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private EditText captchaText;

    private Button deleteButton;
    private Button sendButton;

    /**
     * Blocks a second commit while one is pending. Set in commit() and cleared only through
     * setCommitInProgress by the listener classes.
     */
    private boolean commitInProgress;
    private CaptchaCountdown commitDialog;

    private CaptchaCountdown sendDialog;
    /**
     * Same guard for resending, cleared only through setSendInProgress.
     */
    private boolean sendInProgress;

    private LoginContainer container;

    /**
     * Each listener holds this view and reaches its private state through the static accessors
     * below.
     */
    private final CountdownListener commitDialogListener = new CommitDialogListener(this);
    private final CountdownListener sendDialogListener = new SendDialogListener(this);
    private final View.OnKeyListener captchaKeyListener = new CaptchaKeyListener(this);
    private final SessionListener commitCallback = new CommitCallback(this);
    private final SessionListener sendCallback = new SendCallback(this);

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

    public static void reportResult(RegisterDownSmsCaptchaView view, LoginResult result) {
        view.reportCommitError(result);
    }

    /**
     * Returns the value it was given, so a caller can assign and test in one expression.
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

    public final void setContainer(LoginContainer container) {
        this.container = container;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first: the text watcher is attached to captchaText, which is only
        // looked up there.
        initViews();
        initTextWatcher();
    }

    private void initViews() {
        // mContext stays null until inflation finishes, so the accessors and dialogs depend on
        // onFinishInflate having run.
        mContext = getContext();
        captchaText = (EditText) findViewById(IdRes.register_down_sms_captcha_text);
        captchaText.setOnKeyListener(captchaKeyListener);
        deleteButton = (Button) findViewById(IdRes.register_down_sms_captcha_delete);
        sendButton = (Button) findViewById(IdRes.register_down_sms_captcha_send_click);
        deleteButton.setOnClickListener(this);
        findViewById(IdRes.register_down_sms_captcha_commit).setOnClickListener(this);
        findViewById(IdRes.register_down_sms_captcha_send_click).setOnClickListener(this);
        ((RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_captcha_layout)).setOnTouchListener(new CaptchaLayoutTouchListener(this));
    }

    private void initTextWatcher() {
        captchaText.addTextChangedListener(new CaptchaTextWatcher(this));
    }

    public final void dismissCommitDialog() {
        LoginUtil.dismissLoadingDialog(this.mContext, this.commitDialog);
    }

    private final void closeSendDialog() {
        LoginUtil.dismissLoadingDialog(this.mContext, this.sendDialog);
    }

    public final void dismissAllDialogs() {
        LoginUtil.closeLoadingDialog(this.commitDialog);
        LoginUtil.closeLoadingDialog(this.sendDialog);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.register_down_sms_captcha_delete) {
            captchaText.setText(null);
            LoginUtil.requestInputFocus(captchaText);
            LoginUtil.showSoftInput(this.mContext, this.captchaText);
        } else if (vId == IdRes.register_down_sms_captcha_commit) {
            commit();
        } else if (vId == IdRes.register_down_sms_captcha_send_click) {
            sendCaptcha();
        }
    }

    private void commit() {
        // The keyboard is hidden before the guard, so a repeated tap while busy still hides it.
        LoginUtil.hideSoftInput(this.mContext, captchaText);
        if (!commitInProgress) {
            String captcha = captchaText.getText().toString();
            // An invalid captcha leaves commitInProgress false, so the user can correct it and
            // retry.
            if (LoginUtil.isCaptchaValid(this.mContext, captcha)) {
                commitInProgress = true;
                // The commit uses code 3 for both its loading dialog and its error dialog; sending
                // uses 4.
                commitDialog = LoginUtil.showLoadingDialog(this.mContext, 3);
                commitDialog.setCountdownListener(commitDialogListener);
                // This is null until the first page has started a registration. In that case no
                // request is sent.
                RegisterManager downSmsRegister = ((RegisterDownSmsView) container.getRegisterDownSmsView()).getDownSmsRegister();

                if (downSmsRegister != null) {
                    // Set before the call because the same RegisterManager first carried the first
                    // page's callback. Results of this request go to commitCallback.
                    downSmsRegister.setListener(commitCallback);
                    downSmsRegister.registerWithCaptcha(captcha);
                }
            }
        }
    }

    private void sendCaptcha() {
        LoginUtil.hideSoftInput(this.mContext, captchaText);
        if (!sendInProgress) {
            sendInProgress = true;
            sendDialog = LoginUtil.showLoadingDialog(this.mContext, 4);
            sendDialog.setCountdownListener(sendDialogListener);
            RegisterManager downSmsRegister = ((RegisterDownSmsView) container.getRegisterDownSmsView()).getDownSmsRegister();
            // Phone and password are read again from the first page. If either is empty, the
            // resend is skipped.
            String phone = ((RegisterDownSmsView) container.getRegisterDownSmsView()).getPhone();
            String psw = ((RegisterDownSmsView) container.getRegisterDownSmsView()).getPsw();
            if ((downSmsRegister != null) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(psw)) {
                downSmsRegister.setListener(sendCallback);
                // Repeats the first page's register call with the same arguments rather than
                // calling a separate resend method.
                downSmsRegister.register(phone, psw, true);
            }
        }
    }

    private final void showCommitErrorDialog(int type, int retCode, String errorMsg) {
        LoginUtil.showErrorDialog(this.mContext, 3, type, retCode, errorMsg);
    }

    private final void showSendErrorDialog(int type, int retCode, String errorMsg) {
        LoginUtil.showErrorDialog(this.mContext, 4, type, retCode, errorMsg);
    }

    /**
     * Takes any LoginResult, not only failures. LoginUtil handles it first, then the account
     * listener is told.
     */
    private final void reportCommitError(LoginResult result) {
        LoginUtil.handleLoginResult(container, mContext, result);
        container.getAccountListener().onRegisterResult(result);
    }
}
