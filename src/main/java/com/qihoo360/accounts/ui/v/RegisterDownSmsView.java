package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import unnamed.AccountStringIds;
import unnamed.CaptchaCountdown;
import unnamed.CountdownListener;
import unnamed.IdRes;
import unnamed.LoginContainer;
import unnamed.LoginResult;
import unnamed.LoginUtil;
import unnamed.PasswordKeyListener;
import unnamed.PasswordLayoutTouchListener;
import unnamed.PasswordTextWatcher;
import unnamed.PhoneLayoutTouchListener;
import unnamed.RegisterCallback;
import unnamed.RegisterDialogListener;
import unnamed.RegisterManager;
import unnamed.SessionListener;
import unnamed.StringUtils;
import unnamed.TelTextWatcher;

/**
 * First page of SMS registration: phone, password, license checkbox and register button. It owns
 * the RegisterManager that the captcha page later reuses through getDownSmsRegister.
 */
public class RegisterDownSmsView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private Context mContext;

    private EditText telText;
    private Button deleteTelButton;

    private EditText passwordText;
    private Button showPasswordButton;
    private Button deletePasswordButton;

    private CheckBox autoReadCheckBox;

    /**
     * Starts true and changes only in onCheckedChanged. register() refuses while it is false.
     */
    private boolean licenseAccepted = true;

    /**
     * Guards against overlapping register requests. Set in register() and cleared only through
     * setRegistering.
     */
    private boolean registering;

    private CaptchaCountdown loadingDialog;

    private LoginContainer container;

    private Dialog errorDialog;

    /**
     * Replaced on every accepted register() call. It is null before the first one, and the captcha
     * page checks for that.
     */
    private RegisterManager downSmsRegister;

    /**
     * Static, so the show/hide choice is shared by every instance in the process and carries over
     * when the view is recreated. It is auto-unboxed where it is read and toggled.
     */
    private static Boolean passwordVisible = false;

    private final CountdownListener registerDialogListener = new RegisterDialogListener(this);
    private final View.OnKeyListener passwordKeyListener = new PasswordKeyListener(this);
    private final SessionListener registerCallback = new RegisterCallback(this);

    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessors used by the listener classes.
    public static Context contextOf(RegisterDownSmsView view) {
        return view.mContext;
    }

    public static void showRegisterError(RegisterDownSmsView view, int type, int errorCode, String errorMsg) {
        view.handleRegisterError(type, errorCode, errorMsg);
    }

    public static void reportResult(RegisterDownSmsView view, LoginResult result) {
        view.reportRegisterResult(result);
    }

    public static boolean setRegistering(RegisterDownSmsView view, boolean registering) {
        view.registering = registering;
        return registering;
    }

    public static EditText passwordTextOf(RegisterDownSmsView view) {
        return view.passwordText;
    }

    public static void performRegister(RegisterDownSmsView view) {
        view.register();
    }

    public static EditText telTextOf(RegisterDownSmsView view) {
        return view.telText;
    }

    public static Button deletePasswordButtonOf(RegisterDownSmsView view) {
        return view.deletePasswordButton;
    }

    public static Button deleteTelButtonOf(RegisterDownSmsView view) {
        return view.deleteTelButton;
    }

    public static void showCaptchaPage(RegisterDownSmsView view) {
        view.openCaptchaPage();
    }

    public final void setContainer(LoginContainer container) {
        this.container = container;
        // Call only after inflation, since telText is set in initViews. The field is prefilled
        // only when checkPhone returns 0.
        if (StringUtils.checkPhone(this.container.getInitialAccount()) == 0) {
            telText.setText(this.container.getInitialAccount());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        initTelTextWatcher();
        initPasswordTextWatcher();
    }

    private void initViews() {
        mContext = getContext();
        telText = (EditText) findViewById(IdRes.register_down_sms_tel_text);
        passwordText = (EditText) findViewById(IdRes.register_down_sms_password_text);
        passwordText.setOnKeyListener(passwordKeyListener);
        findViewById(IdRes.register_down_sms_reg).setOnClickListener(this);
        findViewById(IdRes.register_email_button).setOnClickListener(this);
        findViewById(IdRes.register_down_sms_license).setOnClickListener(this);
        deleteTelButton = (Button) findViewById(IdRes.register_down_sms_delete_tel);
        deleteTelButton.setOnClickListener(this);
        showPasswordButton = (Button) findViewById(IdRes.register_down_sms_show_password);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton = (Button) findViewById(IdRes.register_down_sms_delete_password);
        deletePasswordButton.setOnClickListener(this);
        autoReadCheckBox = (CheckBox) findViewById(IdRes.register_down_sms_auto_read_lisence);
        autoReadCheckBox.setOnCheckedChangeListener(this);
        // Runs after both passwordText and showPasswordButton are found, and applies whatever
        // static state an earlier instance left.
        updatePasswordVisibility();

        RelativeLayout phoneLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_phone_layout);
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_psw_layout);

        phoneLayout.setOnTouchListener(new PhoneLayoutTouchListener(this));
        passwordLayout.setOnTouchListener(new PasswordLayoutTouchListener(this));
    }

    private void updatePasswordVisibility() {
        if (passwordVisible) {
            passwordText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_hide_password);
        } else {
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_show_password);
        }
    }

    private void initTelTextWatcher() {
        telText.addTextChangedListener(new TelTextWatcher(this));
    }

    private void initPasswordTextWatcher() {
        passwordText.addTextChangedListener(new PasswordTextWatcher(this));
    }

    private final void dismissErrorDialog() {
        LoginUtil.dismissDialog(this.mContext, this.errorDialog);
    }

    private final void register() {
        // The license check comes before everything else. Refusing leaves the keyboard, the
        // registering flag and the request untouched.
        if (!licenseAccepted) {
            LoginUtil.showErrorDialog(this.mContext, 2, 10002, 201010, "");
        } else {
            LoginUtil.hideSoftInput(this.mContext, telText);
            LoginUtil.hideSoftInput(this.mContext, passwordText);
            if (!registering) {
                String tel = telText.getText().toString();
                String password = passwordText.getText().toString();
                if (LoginUtil.isPhoneValid(this.mContext, tel) && LoginUtil.isPasswordValid(this.mContext, password)) {
                    // Set only after both inputs pass validation, so a rejected input can be
                    // retried at once.
                    registering = true;
                    loadingDialog = LoginUtil.showLoadingDialog(this.mContext, 2);
                    loadingDialog.setCountdownListener(registerDialogListener);
                    // The callback is given to the constructor and again through setListener. The
                    // captcha page swaps the listener on this same object, so a fresh object per
                    // attempt starts with this page's callback.
                    downSmsRegister = new RegisterManager(mContext.getApplicationContext(), container.getClientConfig(), registerCallback);
                    downSmsRegister.setListener(registerCallback);
                    downSmsRegister.register(tel, password, true);
                }
            }
        }
    }

    private final void openCaptchaPage() {
        // The captcha page is filled in and its send countdown started before it is shown as view
        // 4.
        View view = container.getRegisterDownSmsCaptchaView();
        ((TextView) view.findViewById(IdRes.register_down_sms_captcha_phone)).setText(telText.getText());
        EditText captchaText = (EditText) view.findViewById(IdRes.register_down_sms_captcha_text);
        Button sendButton = (Button) view.findViewById(IdRes.register_down_sms_captcha_send_click);
        LoginUtil.prepareInput(this.mContext, captchaText);
        LoginUtil.startSendCountdown(this.mContext, sendButton);
        container.showView(4);
    }

    private final void reportRegisterResult(LoginResult result) {
        LoginUtil.handleLoginResult(container, mContext, result);
        container.getAccountListener().onRegisterResult(result);
    }

    private final void handleRegisterError(int type, int errorCode, String errorMsg) {
        String message;
        // Code 1106 is reported to onRegisterError as 201013, with the phone number as the message
        // instead of errorMsg.
        if (errorCode == 1106) {
            // Shows a dialog with this view as its click listener.
            errorCode = 201013;
            message = telText.getText().toString();
            // Kept so that dismissErrorDialog and dismissAllDialogs can close it. Its buttons
            // arrive in onClick below.
            errorDialog = LoginUtil.showChoiceDialog(this.mContext, this, 2, type, 201013, message);
        } else {
            LoginUtil.showErrorDialog(this.mContext, 2, type, errorCode, errorMsg);
            message = errorMsg;
        }
        // Reached from both branches, so every register error reaches the account listener.
        container.getAccountListener().onRegisterError(type, errorCode, message);
    }

    public final void dismissRegisterDialog() {
        LoginUtil.dismissLoadingDialog(this.mContext, this.loadingDialog);
    }

    public final void dismissAllDialogs() {
        LoginUtil.closeLoadingDialog(this.loadingDialog);
        LoginUtil.closeDialog(this.errorDialog);
    }

    /**
     * Null until register() has accepted input at least once.
     */
    public RegisterManager getDownSmsRegister() {
        return downSmsRegister;
    }

    public String getPhone() {
        return telText.getText().toString();
    }

    public String getPsw() {
        return passwordText.getText().toString();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int vId = buttonView.getId();
        if (vId == IdRes.register_down_sms_auto_read_lisence) {
            licenseAccepted = isChecked;
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == IdRes.register_email_button) {
            container.showView(1);
        } else if (vId == IdRes.register_down_sms_reg) {
            register();
        } else if (vId == IdRes.register_down_sms_delete_tel) {
            telText.setText(null);
            LoginUtil.requestInputFocus(telText);
            LoginUtil.showSoftInput(this.mContext, this.telText);
        } else if (vId == IdRes.register_down_sms_delete_password) {
            passwordText.setText(null);
            LoginUtil.requestInputFocus(passwordText);
            LoginUtil.showSoftInput(this.mContext, this.passwordText);
        } else if (vId == IdRes.register_down_sms_show_password) {
            // Flips the shared static state, so other instances follow on their next
            // updatePasswordVisibility.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            // Moves the caret after the last character once the field is redrawn.
            passwordText.setSelection(passwordText.getText().toString().length());
        } else if (vId == IdRes.register_down_sms_license) {
            Intent intent = new Intent(this.mContext, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            this.mContext.startActivity(intent);
        } else if (vId == IdRes.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (vId == IdRes.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (vId == IdRes.add_accounts_dialog_error_ok_btn) {
            // The choice dialog's OK switches to the login view (0) and logs in with the entered
            // phone and password, both trimmed here.
            dismissErrorDialog();
            container.showView(0);
            ((LoginView) container.getLoginView()).setAccount(telText.getText().toString().trim());
            ((LoginView) container.getLoginView()).setPsw(passwordText.getText().toString().trim());
            ((LoginView) container.getLoginView()).login();
        }
    }
}
