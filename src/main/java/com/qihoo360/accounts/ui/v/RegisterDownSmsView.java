/*
 * Collects the phone number and password for SMS registration, checks them and sends the request
 * that triggers the SMS captcha. Each accepted register() builds a new DownSmsRegister and keeps
 * it. The captcha page later reads it, together with getPhone and getPsw. openCaptchaPage fills in
 * that page's fields and switches the host to status 4. Listener classes built with this view
 * reach its private state and actions through the static accessors, and one of them clears the
 * registering flag. For error code 1106, a dialog is shown whose OK button moves to the login page
 * and logs in with the typed phone and password.
 */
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
import unnamed.DialogListener;
import unnamed.IdRes;
import unnamed.ViewHost;
import unnamed.TokenInfo;
import unnamed.LoginUtil;
import unnamed.DownSmsEnterKeyListener;
import unnamed.DownSmsFieldTouchListener;
import unnamed.PasswordTextWatcher;
import unnamed.DownSmsTouchListener;
import unnamed.DownSmsRequestCallback;
import unnamed.DownSmsDialogDismissListener;
import unnamed.DownSmsRegister;
import unnamed.AccountStateCallback;
import unnamed.StringUtils;
import unnamed.TelTextWatcher;

/**
 * First page of SMS registration: phone, password, license checkbox and register button. It owns
 * the DownSmsRegister that the captcha page later reuses through getDownSmsRegister.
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
     * Starts true. Only onCheckedChanged for the auto-read checkbox changes it. While it is false,
     * register() only shows an error.
     */
    private boolean licenseAccepted = true;

    /**
     * Blocks a second request while one is pending. register() sets it and only setRegistering
     * clears it.
     */
    private boolean registering;

    private CaptchaCountdown loadingDialog;

    private ViewHost container;

    /**
     * Set only in the 1106 branch of handleRegisterError, so the dismiss helpers may receive null.
     */
    private Dialog errorDialog;

    /**
     * Null until the first accepted register() and replaced on each new attempt. The captcha page
     * changes its listener, so after that it reports to the captcha page until register() builds a
     * new one.
     */
    private DownSmsRegister downSmsRegister;

    /**
     * Static, so every instance in the process shares it. A toggle on one view carries over to the
     * next view inflated, and initViews applies it.
     */
    private static Boolean passwordVisible = false;

    private final DialogListener registerDialogListener = new DownSmsDialogDismissListener(this);
    private final View.OnKeyListener passwordKeyListener = new DownSmsEnterKeyListener(this);
    private final AccountStateCallback registerCallback = new DownSmsRequestCallback(this);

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

    public static void reportResult(RegisterDownSmsView view, TokenInfo result) {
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

    public final void setContainer(ViewHost container) {
        this.container = container;
        // Prefills the phone field only when checkPhone returns 0 for the host's account name.
        // telText must already exist, so this has to run after inflation.
        if (StringUtils.checkPhone(this.container.getAccountName()) == 0) {
            telText.setText(this.container.getAccountName());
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
        // Applies the shared static visibility state to the new view's field and button label.
        updatePasswordVisibility();

        RelativeLayout phoneLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_phone_layout);
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_down_sms_psw_layout);

        phoneLayout.setOnTouchListener(new DownSmsTouchListener(this));
        passwordLayout.setOnTouchListener(new DownSmsFieldTouchListener(this));
    }

    private void updatePasswordVisibility() {
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the password as plain text, while
            // PasswordTransformationMethod masks it.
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
        if (!licenseAccepted) {
            // With the license unchecked, only the error is shown: the keyboard stays open and the
            // fields are not checked.
            LoginUtil.showError(this.mContext, 2, 10002, 201010, "");
        } else {
            LoginUtil.hideSoftInput(this.mContext, telText);
            LoginUtil.hideSoftInput(this.mContext, passwordText);
            if (!registering) {
                String tel = telText.getText().toString();
                String password = passwordText.getText().toString();
                // && short-circuits, so the password is checked only after the phone passes and at
                // most one error appears at a time.
                if (LoginUtil.checkPhone(this.mContext, tel) && LoginUtil.checkPassword(this.mContext, password)) {
                    registering = true;
                    loadingDialog = LoginUtil.showLoadingDialog(this.mContext, 2);
                    loadingDialog.setCountdownListener(registerDialogListener);
                    // A fresh registrar per attempt, built with the application context and the
                    // host's account API; any earlier instance is dropped.
                    downSmsRegister = new DownSmsRegister(mContext.getApplicationContext(), container.getAccountApi(), registerCallback);
                    downSmsRegister.setListener(registerCallback);
                    downSmsRegister.register(tel, password, true);
                }
            }
        }
    }

    private final void openCaptchaPage() {
        // Here the host's getClearButton() view holds the captcha page's widgets, which are looked
        // up inside it.
        View view = container.getClearButton();
        ((TextView) view.findViewById(IdRes.register_down_sms_captcha_phone)).setText(telText.getText());
        EditText captchaText = (EditText) view.findViewById(IdRes.register_down_sms_captcha_text);
        Button sendButton = (Button) view.findViewById(IdRes.register_down_sms_captcha_send_click);
        LoginUtil.prepareInput(this.mContext, captchaText);
        // The resend countdown starts on the captcha page's send button before the page is shown.
        LoginUtil.startSendCountdown(this.mContext, sendButton);
        // Switches the host to the captcha page once its fields are ready.
        container.setStatus(4);
    }

    private final void reportRegisterResult(TokenInfo result) {
        LoginUtil.handleLoginResult(mContext, result);
        container.getLoginCallback().onResult(result);
    }

    private final void handleRegisterError(int type, int errorCode, String errorMsg) {
        String message;
        if (errorCode == 1106) {
            // Shows a dialog with this view as its click listener.
            errorCode = 201013;
            message = telText.getText().toString();
            errorDialog = LoginUtil.showErrorDialog(this.mContext, this, 2, type, 201013, message);
        } else {
            LoginUtil.showError(this.mContext, 2, type, errorCode, errorMsg);
            message = errorMsg;
        }
        // Reached in both branches, so the host hears of every registration error.
        container.getLoginCallback().onError(type, errorCode, message);
    }

    public final void dismissRegisterDialog() {
        LoginUtil.dismissDialog(this.mContext, this.loadingDialog);
    }

    public final void dismissAllDialogs() {
        LoginUtil.closeDialog(this.loadingDialog);
        LoginUtil.closeDialog(this.errorDialog);
    }

    public DownSmsRegister getDownSmsRegister() {
        return downSmsRegister;
    }

    /**
     * Returns what the field holds now, which may differ from the value last submitted.
     */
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
            container.setStatus(1);
        } else if (vId == IdRes.register_down_sms_reg) {
            register();
        } else if (vId == IdRes.register_down_sms_delete_tel) {
            telText.setText(null);
            LoginUtil.requestFocus(telText);
            LoginUtil.showSoftInput(this.mContext, this.telText);
        } else if (vId == IdRes.register_down_sms_delete_password) {
            passwordText.setText(null);
            LoginUtil.requestFocus(passwordText);
            LoginUtil.showSoftInput(this.mContext, this.passwordText);
        } else if (vId == IdRes.register_down_sms_show_password) {
            // Flips the shared static flag, so other instances pick up the change when they next
            // call updatePasswordVisibility.
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            // Moves the cursor to the end of the text after the transformation changes.
            passwordText.setSelection(passwordText.getText().toString().length());
        } else if (vId == IdRes.register_down_sms_license) {
            Intent intent = new Intent(this.mContext, WebViewActivity.class);
            // The int extra under the "webview" key is read by WebViewActivity to choose what to
            // show.
            intent.putExtra("webview", 4352);
            this.mContext.startActivity(intent);
        } else if (vId == IdRes.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (vId == IdRes.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (vId == IdRes.add_accounts_dialog_error_ok_btn) {
            dismissErrorDialog();
            // Moves to login page status 0. It then fills the username view, which must be a
            // LoginView, with the trimmed phone and password and logs in.
            container.setStatus(0);
            ((LoginView) container.getUsernameView()).setAccount(telText.getText().toString().trim());
            ((LoginView) container.getUsernameView()).setPsw(passwordText.getText().toString().trim());
            ((LoginView) container.getUsernameView()).login();
        }
    }
}
