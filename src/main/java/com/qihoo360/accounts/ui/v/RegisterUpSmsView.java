/*
 * Runs a registration form that asks only for a password and sends it through SmsRegister. After
 * inflation it builds a tip text with a colored middle part, finds its widgets and attaches
 * listeners; a host must be set through setContainer before submitting. doSmsRegister checks the
 * license flag and the password, sets submitting, opens a loading dialog and starts the request.
 * Replies come back through smsCallback, which uses the static accessors to clear submitting and
 * to show the result or error. On error 1037, the returned qid and the typed password are stored
 * through LoginUtil, and the error dialog's OK button logs in with them.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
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
import unnamed.ColorIds;
import unnamed.DialogListener;
import unnamed.IdRes;
import unnamed.ViewHost;
import unnamed.TokenInfo;
import unnamed.LoginUtil;
import unnamed.UpSmsEnterKeyListener;
import unnamed.UpSmsDialogListener;
import unnamed.RegisterUpSmsPasswordWatcher;
import unnamed.UpSmsRequestCallback;
import unnamed.UpSmsTouchListener;
import unnamed.SmsRegister;
import unnamed.SmsRegisterListener;

/**
 * This class wraps the ui logic of register-phone-up-sms. Include the
 * initialize of ui
 */
public class RegisterUpSmsView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Null until setContainer runs; doSmsRegister and the error handling dereference it.
     */
    private ViewHost container;

    private TextView passwordTip;
    private EditText passwordEdit;
    private Button showPasswordButton;
    private Button deletePasswordButton;
    private CheckBox autoReadLicenseBox;
    private TextView freeRegisterButton;

    private Dialog errorDialog;
    private CaptchaCountdown loadingDialogHandle;

    private Context mContext;

    /**
     * Static and shared among this class's instances only; it is separate from the email form's
     * flag of the same name.
     */
    private static Boolean sPasswordVisible = false;
    /**
     * Set true by doSmsRegister and cleared only through setSubmitting.
     */
    private boolean submitting;
    /**
     * Starts true and then follows the license checkbox.
     */
    private boolean licenseAccepted = true;

    public RegisterUpSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run after inflation; it also builds the tip text before it looks up the input widgets.
     */
    private void initViews() {
        mContext = getContext();
        passwordTip = (TextView) findViewById(IdRes.register_password_tip);

        String mmPadding = getResources().getString(
                AccountStringIds.qihoo_accounts_register_up_sms_tips_first);
        String mmText = getResources().getString(
                AccountStringIds.qihoo_accounts_register_up_sms_tips);
        String mmLastText = getResources().getString(
                AccountStringIds.qihoo_accounts_register_up_sms_tips_last);
        // The three resource strings are joined and only the middle one is colored. For example,
        // with a 4-character first part and a 6-character middle, the span covers offsets 4 to 10.
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at offset 10 take the color too.
        String str = mmPadding + mmText + mmLastText;
        SpannableStringBuilder spannable = new SpannableStringBuilder(str);
        spannable.setSpan(
                new ForegroundColorSpan(
                        getResources().getColor(ColorIds.qihoo_accounts_green)), mmPadding.length(),
                mmPadding.length() + mmText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        passwordTip.setText(spannable);

        passwordEdit = (EditText) findViewById(IdRes.register_up_sms_password_text);
        passwordEdit.setOnKeyListener(passwordKeyListener);
        findViewById(IdRes.register_up_sms_click).setOnClickListener(this);

        showPasswordButton = (Button) findViewById(IdRes.register_up_sms_show_password);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton = (Button) findViewById(IdRes.register_up_sms_delete_password);
        deletePasswordButton.setOnClickListener(this);

        findViewById(IdRes.register_up_sms_license).setOnClickListener(this);

        freeRegisterButton = (TextView) findViewById(IdRes.register_up_sms_free_register);
        freeRegisterButton.setOnClickListener(this);

        autoReadLicenseBox = (CheckBox) findViewById(IdRes.register_up_sms_auto_read_lisence);
        autoReadLicenseBox.setOnCheckedChangeListener(this);

        // Applies the shared static visibility state to the new field.
        updatePasswordVisibility();

        RelativeLayout pswLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_up_sms_psw_layout);
        pswLayout.setOnTouchListener(new UpSmsTouchListener(this));
    }

    /**
     * Plain text when the shared flag is true, masked otherwise, with the button label offering
     * the opposite action.
     */
    private void updatePasswordVisibility() {
        if (sPasswordVisible) {
            passwordEdit
                    .setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());

            showPasswordButton
                    .setText(AccountStringIds.qihoo_accounts_hide_password);
        } else {
            passwordEdit
                    .setTransformationMethod(PasswordTransformationMethod
                            .getInstance());

            showPasswordButton
                    .setText(AccountStringIds.qihoo_accounts_show_password);
        }
    }

    /**
     * bind the text watcher to the passwordEdit
     */
    private void bindPasswordWatcher() {
        passwordEdit.addTextChangedListener(new RegisterUpSmsPasswordWatcher(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because the watcher binder uses passwordEdit.
        initViews();
        bindPasswordWatcher();
    }

    /**
     * Initialized in the constructor, so it is non-null when initViews attaches it.
     */
    private final View.OnKeyListener passwordKeyListener = new UpSmsEnterKeyListener(this);

    private final DialogListener loadingCallback = new UpSmsDialogListener(this);

    /**
     * Sms完成任务后回调
     */
    private final SmsRegisterListener smsCallback = new UpSmsRequestCallback(this);

    /**
     * For error 1037, this stores the qid and the typed password as the register account and opens
     * a dialog with code 201012. Unlike other errors, that branch does not call the host's
     * onError.
     */
    private final void handleSmsError(int returnCode, int errorNo,
            String errorMsg, String qid) {
        if (errorNo == 1037) {
            LoginUtil.setRegisterAccount(mContext, qid);
            LoginUtil.setRegisterPassword(mContext, passwordEdit.getText().toString());

            errorDialog = LoginUtil.showErrorDialog(mContext,
                    this, 2, returnCode,
                    201012, qid);
        } else {
            LoginUtil.showError(mContext, 2, returnCode, errorNo, errorMsg);
            container.getLoginCallback().onError(returnCode, errorNo, errorMsg);
        }
    }

    /**
     * Checks the license flag first, then hides the keyboard, then ignores the tap if a request is
     * in flight; a failed password check returns without setting submitting.
     */
    private void doSmsRegister() {
        if (!licenseAccepted) {
            LoginUtil.showError(mContext, 2, 10002, 201010, "");
            return;
        }

        LoginUtil.hideSoftInput(mContext, passwordEdit);
        if (submitting) {
            return;
        }

        String password = passwordEdit.getText().toString();
        if (!LoginUtil.checkPassword(mContext, password)) {
            return;
        }

        // Set before the request starts so repeat taps are ignored until a listener calls
        // setSubmitting.
        submitting = true;

        loadingDialogHandle = LoginUtil.showLoadingDialog(mContext, 2);
        loadingDialogHandle.setCountdownListener(loadingCallback);

        Context app = mContext.getApplicationContext();
        // Unlike the email flow, no looper is passed; only the application context, the account
        // API and the callback are passed.
        SmsRegister smsTask = new SmsRegister(app,
                container.getAccountApi(), smsCallback);
        smsTask.register(password);
    }

    /**
     * Lets LoginUtil process the token, then reports it to the host's login callback.
     */
    private final void handleRegisterResult(TokenInfo loginResult) {
        LoginUtil.handleLoginResult(mContext, loginResult);
        container.getLoginCallback().onResult(loginResult);
    }

    public final void dismissLoading() {
        LoginUtil.dismissDialog(mContext, loadingDialogHandle);
    }

    /**
     * Closes both dialogs but leaves the stored register account and password in place, so they
     * are still there after the dialogs close.
     */
    public final void dismissDialogs() {
        LoginUtil.closeDialog(loadingDialogHandle);
        LoginUtil.closeDialog(errorDialog);
    }

    private final void dismissErrorDialog() {
        LoginUtil.dismissDialog(mContext, errorDialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == IdRes.register_up_sms_auto_read_lisence) {
            licenseAccepted = isChecked;
            return;
        }
    }

    /**
     * Also receives the error dialog's buttons, since handleSmsError passes this view as that
     * dialog's listener.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == IdRes.register_up_sms_click) {
            doSmsRegister();
        } else if (id == IdRes.register_up_sms_delete_password) {
            passwordEdit.setText(null);
            LoginUtil.requestFocus(passwordEdit);
            LoginUtil.showSoftInput(mContext,
                    passwordEdit);
        } else if (id == IdRes.register_up_sms_show_password) {
            RegisterUpSmsView.sPasswordVisible = !RegisterUpSmsView.sPasswordVisible;
            updatePasswordVisibility();
            // Keeps the cursor at the end after the transformation changes.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (id == IdRes.register_up_sms_license) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            mContext.startActivity(intent);
        } else if (id == IdRes.register_up_sms_free_register) {
            container
                    .setStatus(3);
        } else if (id == IdRes.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == IdRes.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
            // This form has no account field, so login uses the account stored by handleSmsError
            // together with the trimmed typed password; this relies on the username view being a
            // LoginView.
            dismissErrorDialog();
            container.setStatus(0);
            ((LoginView) container.getUsernameView()).setAccount(LoginUtil
                    .getRegisterAccount(mContext));
            ((LoginView) container.getUsernameView()).setPsw(passwordEdit.getText()
                    .toString().trim());
            ((LoginView) container.getUsernameView()).login();
        }
    }

    /**
     * set the own container of RegisterUpSmsView
     */
    public final void setContainer(ViewHost container) {
        // Only stores the host; nothing is prefilled here.
        this.container = container;
    }

    // accessors used by the listener classes

    public static Context getContextOf(RegisterUpSmsView view) {
        // The static methods from here down let listener objects built with this view reach its
        // private state.
        return view.mContext;
    }

    public static EditText getPasswordEdit(RegisterUpSmsView view) {
        return view.passwordEdit;
    }

    public static Button getDeletePasswordButton(RegisterUpSmsView view) {
        return view.deletePasswordButton;
    }

    public static void submitSms(RegisterUpSmsView view) {
        view.doSmsRegister();
    }

    public static boolean setSubmitting(RegisterUpSmsView view, boolean submitting) {
        // Returns the value passed in, not the previous flag.
        view.submitting = submitting;
        return submitting;
    }

    public static void handleSmsError(RegisterUpSmsView view, int returnCode,
            int errorNo, String errorMsg, String qid) {
        // Forwards to the private handler; the qid is used only for error 1037.
        view.handleSmsError(returnCode, errorNo, errorMsg, qid);
    }

    public static void showSmsResult(RegisterUpSmsView view, TokenInfo loginResult) {
        view.handleRegisterResult(loginResult);
    }
}
