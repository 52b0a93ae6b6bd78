/*
 * Runs the email-registration form: once inflated, it finds its child widgets and attaches
 * listeners, and a host must then be supplied through setContainer before any request is made. A
 * tap on the register button goes to doRegister. It checks the license flag, the email, the
 * password and, when one has been shown, the captcha. It then sets submitting, opens a loading
 * dialog and starts an EmailRegisterManager request. Replies arrive in listener objects built with
 * this view, which reach its private state through the static accessors at the bottom. The
 * submitting and registerRunning flags block duplicate requests; this class sets them true, and
 * only the static setters clear them.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import unnamed.AccountStringIds;
import unnamed.CaptchaListener;
import unnamed.CaptchaCountdown;
import unnamed.CaptchaInfo;
import unnamed.CaptchaManager;
import unnamed.ColorIds;
import unnamed.DialogListener;
import unnamed.EmailRegisterManager;
import unnamed.IdRes;
import unnamed.LogConfig;
import unnamed.ViewHost;
import unnamed.TokenInfo;
import unnamed.LoginUtil;
import unnamed.EmailTouchListener;
import unnamed.EmailOptionCallback;
import unnamed.RegisterEmailCaptchaWatcher;
import unnamed.EmailPasswordEnterKeyListener;
import unnamed.EmailEnterKeyListener;
import unnamed.EmailDialogListener;
import unnamed.EmailFieldTouchListener;
import unnamed.RegisterEmailPasswordWatcher;
import unnamed.EmailDropDownPreDrawListener;
import unnamed.EmailRequestCallback;
import unnamed.EmailPasswordFocusTask;
import unnamed.Task;
import unnamed.UsernameCallback;

/**
 * This class wraps the ui logic of email register. Include the initialize of
 * UI
 */
public class RegisterEmailView extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Host that supplies the account API, looper, login callback and view switching; it is null
     * until setContainer runs, and doRegister, requestCaptchaImage and saveAndGoNext dereference
     * it.
     */
    private ViewHost container;
    private TextView phoneRegisterButton;
    private EditText passwordEdit;
    private Button showPasswordButton;
    private Button deletePasswordButton;

    private View captchaLayout;
    private EditText captchaEdit;
    private ImageView captchaImage;
    private Button deleteCaptchaButton;
    private CheckBox autoReadLicenseBox;

    private QAccountEditText accountEdit;

    /**
     * Holds the dialog opened for error 1037; its buttons report back to onClick because this view
     * is passed as the listener.
     */
    private Dialog errorDialog;
    /**
     * Replaced on each submission; dismissLoading and dismissDialogs act on whichever handle was
     * stored last.
     */
    private CaptchaCountdown loadingDialogHandle;

    private Context mContext;

    /**
     * Static, so every instance shares one show/hide state for the life of the process, and a
     * newly inflated form starts in the last chosen mode.
     */
    private static Boolean sPasswordVisible = false;

    /**
     * Blocks overlapping captcha requests; requestCaptchaImage sets it true and only
     * setRegisterRunning clears it.
     */
    private boolean registerRunning;
    /**
     * Blocks a second registration while one is in flight; doRegister sets it true and only
     * setSubmitting clears it.
     */
    private boolean submitting;
    /**
     * Stays null until a captcha has been shown; once set, doRegister requires and checks captcha
     * text.
     */
    private CaptchaInfo captchaInfo;
    /**
     * Starts true and then follows the license checkbox, so the form can be submitted before the
     * box is ever touched.
     */
    private boolean licenseAccepted = true;

    /**
     * Children do not exist yet here; all lookups wait for onFinishInflate.
     */
    public RegisterEmailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Needs the inflated children, so it must run from onFinishInflate; the password and captcha
     * fields share one key listener.
     */
    private void initViews() {
        mContext = getContext();

        passwordEdit = (EditText) findViewById(IdRes.register_email_password);
        passwordEdit.setOnKeyListener(passwordKeyListener);
        findViewById(IdRes.register_email_click).setOnClickListener(this);

        phoneRegisterButton = (TextView) findViewById(IdRes.register_phone_button);
        phoneRegisterButton.setOnClickListener(this);

        showPasswordButton = (Button) findViewById(IdRes.register_email_show_password);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton = (Button) findViewById(IdRes.register_email_delete_password);
        deletePasswordButton.setOnClickListener(this);

        captchaLayout = findViewById(IdRes.register_email_captcha_layout);
        captchaEdit = (EditText) findViewById(IdRes.register_email_captcha_text);
        captchaEdit.setOnKeyListener(passwordKeyListener);
        captchaImage = (ImageView) findViewById(IdRes.register_email_captcha_imageView);
        captchaImage.setOnClickListener(this);
        deleteCaptchaButton = (Button) findViewById(IdRes.register_email_delete_captcha_btn);
        deleteCaptchaButton.setOnClickListener(this);

        findViewById(IdRes.register_email_license).setOnClickListener(this);

        autoReadLicenseBox = (CheckBox) findViewById(IdRes.register_email_auto_read_lisence);
        autoReadLicenseBox.setOnCheckedChangeListener(this);

        // Applies the shared static visibility state to the new password field.
        updatePasswordVisibility();

        RelativeLayout accountLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_email_account_layout);
        accountEdit = (QAccountEditText) findViewById(IdRes.register_qaet_account);
        accountLayout.setOnKeyListener(layoutKeyListener);
        accountLayout.getViewTreeObserver().addOnPreDrawListener(new EmailDropDownPreDrawListener(this, accountLayout));
        accountEdit.setHintText(AccountStringIds.qihoo_accounts_register_email_account_hint);
        accountEdit.setTextColor(getResources().getColor(ColorIds.qihoo_accounts_black));
        accountEdit.setSelectedCallback(accountSelectedCallback);

        RelativeLayout pswLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_email_psw_layout);

        accountLayout.setOnTouchListener(new EmailTouchListener(this));

        pswLayout.setOnTouchListener(new EmailFieldTouchListener(this));
    }

    /**
     * HideReturnsTransformationMethod shows the password as plain text, while
     * PasswordTransformationMethod masks it; the button label switches to the opposite action.
     */
    private void updatePasswordVisibility() {
        if (sPasswordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_show_password);
        }
    }

    /**
     * bind the text watcher to the passwordEdit
     */
    private void bindPasswordWatcher() {
        passwordEdit.addTextChangedListener(new RegisterEmailPasswordWatcher(this));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews must run first, because both watcher binders dereference fields that it
        // assigns.
        initViews();
        bindPasswordWatcher();
        bindCaptchaWatcher();
    }

    /**
     * Field initializers run inside the constructor, before onFinishInflate, so these listeners
     * are non-null when initViews attaches them.
     */
    private final View.OnKeyListener layoutKeyListener = new EmailEnterKeyListener(this);

    private final View.OnKeyListener passwordKeyListener = new EmailPasswordEnterKeyListener(this);

    private void bindCaptchaWatcher() {
        captchaEdit.addTextChangedListener(new RegisterEmailCaptchaWatcher(this));
    }

    private final Task accountSelectedCallback = new EmailPasswordFocusTask(this);

    /**
     * Does nothing while a captcha request is pending, and the flag stays set until a listener
     * calls setRegisterRunning; the reply goes to captchaCallback.
     */
    private final void requestCaptchaImage() {
        if (registerRunning) {
            return;
        }
        registerRunning = true;

        Context app = mContext.getApplicationContext();
        new CaptchaManager(app, container.getAccountApi(), container.getLooper(),
                captchaCallback).requestCaptcha();
    }

    private final void applyCaptcha(CaptchaInfo captchaInfo) {
        // The info is stored and the layout made visible before decoding, so captcha entry becomes
        // required even if the image fails to render.
        this.captchaInfo = captchaInfo;
        captchaLayout.setVisibility(View.VISIBLE);
        byte[] captcha = captchaInfo.imageData;
        try {
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inPreferredConfig = Bitmap.Config.ARGB_8888;
            option.inSampleSize = 1;
            // decodeByteArray returns null for undecodable bytes, so setDensity then throws and
            // the catch leaves the old image in place, logging only when LogConfig.DEBUG is set.
            Bitmap bitmap = BitmapFactory.decodeByteArray(captcha, 0, captcha.length, option);
            bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);

            captchaImage.setImageBitmap(bitmap);

            captchaImage.setAdjustViewBounds(true);
            // With adjustViewBounds on, the image is capped to the show-password button's current
            // size; before that button is laid out, the caps are zero.
            captchaImage.setMaxHeight(showPasswordButton.getHeight());
            captchaImage.setMaxWidth(showPasswordButton.getWidth());
            captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable e) {
            if (LogConfig.DEBUG) {
                Log.e("ACCOUNT.RegisterEmailView", e.toString(), e);
            }
        }
    }

    private final CaptchaListener captchaCallback = new EmailOptionCallback(this);

    /**
     * Steps run in this order: the license check, hiding the keyboard, the duplicate guard, field
     * checks, then sending; a failed check returns without setting submitting, so the user can
     * retry.
     */
    private void doRegister() {
        if (!licenseAccepted) {
            LoginUtil.showError(mContext, 2, 10002, 201010, "");
            return;
        }

        // The keyboard is hidden even when the duplicate guard below then returns.
        LoginUtil.hideSoftInput(mContext, accountEdit);
        LoginUtil.hideSoftInput(mContext, passwordEdit);
        if (submitting) {
            return;
        }

        String account = accountEdit.getText().toString();
        String psw = passwordEdit.getText().toString();
        if (!LoginUtil.checkEmail(mContext, account)
                || !LoginUtil.checkPassword(mContext, psw)) {
            return;
        }

        // The captcha token is sent only when a captcha exists and text was typed. With no
        // captchaInfo, both values are empty. With captchaInfo but an empty field, the token is
        // empty and checkCaptcha then validates the empty text.
        String captcha = "";
        if (captchaInfo != null) {
            captcha = captchaEdit.getText().toString();
        }
        String captchaToken = (captchaInfo == null || TextUtils.isEmpty(captcha)) ? ""
                : captchaInfo.sc;
        if (captchaInfo != null
                && !LoginUtil.checkCaptcha(mContext, captcha)) {
            return;
        }

        // Set before the request starts, so repeat taps during the request are ignored by the
        // check above.
        submitting = true;

        loadingDialogHandle = LoginUtil.showLoadingDialog(mContext, 2);
        loadingDialogHandle.setCountdownListener(loadingCallback);

        Context app = this.mContext.getApplicationContext();
        EmailRegisterManager registerTask = new EmailRegisterManager(app, container.getAccountApi(),
                container.getLooper(), registerCallback);
        // The host's verifying state picks which of the two registration calls is made; both take
        // the same four arguments.
        if (container.isVerifying()) {
            registerTask.registerEmailWithCode(account, psw, captchaToken, captcha);
        } else {
            registerTask.registerEmail(account, psw, captchaToken, captcha);
        }
    }

    private final DialogListener loadingCallback = new EmailDialogListener(this);

    private final UsernameCallback registerCallback = new EmailRequestCallback(this);

    /**
     * The register success, save the register email account and password, then
     * switch to the next view
     */
    private final void saveAndGoNext() {
        ((TextView) container.getSwitchView().findViewById(
                IdRes.register_email_addr)).setText(accountEdit.getText());
        // Keeps the new credentials through LoginUtil so a later view can use them; dismissDialogs
        // resets both to empty strings.
        LoginUtil.setRegisterAccount(mContext, accountEdit.getText().toString());
        LoginUtil.setRegisterPassword(mContext, passwordEdit.getText().toString());

        // Asks the host to switch views; the switch view's address field was filled just above.
        container.setStatus(5);
    }

    /**
     * Lets LoginUtil process the token first, then reports it to the host's login callback.
     */
    private final void handleRegisterResult(TokenInfo loginResult) {
        LoginUtil.handleLoginResult(mContext, loginResult);
        container.getLoginCallback().onResult(loginResult);
    }

    /**
     * Error 1037 is remapped before it is reported. For example, an input of (returnCode, 1037,
     * msg) opens an error dialog and calls onError(returnCode, 201014, typedAccount). Every other
     * error is shown and passed on unchanged.
     */
    private void handleRegisterError(int returnCode, int errorNo, String errorMsg) {
        if (errorNo == 1037) {
            errorNo = 201014;
            errorMsg = accountEdit.getText().toString();
            errorDialog = LoginUtil.showErrorDialog(mContext, this, 2,
                    returnCode, 201014, errorMsg);
        } else {
            LoginUtil.showError(mContext, 2, returnCode, errorNo, errorMsg);
        }
        container.getLoginCallback().onError(returnCode, errorNo, errorMsg);
    }

    private void showNetworkError(int errorNo) {
        // The errorNo argument is ignored, so every network failure shows the same fixed codes.
        LoginUtil.showError(mContext, 1, 10002, 201011, "");
    }

    public final void dismissLoading() {
        LoginUtil.dismissDialog(mContext, loadingDialogHandle);
    }

    /**
     * Closes both dialogs and also clears the stored register account and password.
     */
    public final void dismissDialogs() {
        LoginUtil.closeDialog(loadingDialogHandle);
        LoginUtil.closeDialog(errorDialog);
        LoginUtil.setRegisterAccount(mContext, "");
        LoginUtil.setRegisterPassword(mContext, "");
    }

    private final void dismissErrorDialog() {
        LoginUtil.dismissDialog(mContext, errorDialog);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
        if (id == IdRes.register_email_auto_read_lisence) {
            licenseAccepted = isChecked;
            return;
        }
    }

    /**
     * Handles this form's own widgets and also the error dialog's buttons, since
     * handleRegisterError passes this view as that dialog's listener.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == IdRes.register_email_click) {
            doRegister();
        } else if (id == IdRes.register_email_show_password) {
            RegisterEmailView.sPasswordVisible = !RegisterEmailView.sPasswordVisible;
            updatePasswordVisibility();
            // Moves the cursor to the end of the text after the transformation changes.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (id == IdRes.register_email_delete_password) {
            // Passing null clears the field; focus and the keyboard then return to it.
            passwordEdit.setText(null);
            LoginUtil.requestFocus(passwordEdit);
            LoginUtil.showSoftInput(mContext,
                    passwordEdit);
        } else if (id == IdRes.register_email_delete_captcha_btn) {
            captchaEdit.setText(null);
        } else if (id == IdRes.register_email_captcha_imageView) {
            // Tapping the captcha image asks for a new captcha; taps are ignored while a request
            // is pending.
            requestCaptchaImage();
        } else if (id == IdRes.register_email_license) {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("webview", 4352);
            mContext.startActivity(intent);
        } else if (id == IdRes.register_phone_button) {
            container
                    .setStatus(3);
        } else if (id == IdRes.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (id == IdRes.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();
        } else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
            // The OK button on the error dialog closes it, switches the host to status 0 and logs
            // in with the trimmed typed account and password; this relies on the host's username
            // view being a LoginView.
            dismissErrorDialog();
            container.setStatus(0);
            ((LoginView) container.getUsernameView()).setAccount(accountEdit
                    .getText().toString().trim());
            ((LoginView) container.getUsernameView()).setPsw(passwordEdit.getText()
                    .toString().trim());
            ((LoginView) container.getUsernameView()).login();
        }
    }

    /**
     * set the own container of RegisterEmailView
     */
    public final void setContainer(ViewHost container) {
        // Prefills the account field from the host, so the host must be fully set up before this
        // call.
        this.container = container;
        accountEdit.setText(this.container.getAccountName());
    }

    // accessors used by the listener classes

    public static Context getContextOf(RegisterEmailView view) {
        // The static methods from here down give listener objects built with this view access to
        // its private fields and methods.
        return view.mContext;
    }

    public static QAccountEditText getAccountEdit(RegisterEmailView view) {
        return view.accountEdit;
    }

    public static EditText getPasswordEdit(RegisterEmailView view) {
        return view.passwordEdit;
    }

    public static Button getDeletePasswordButton(RegisterEmailView view) {
        return view.deletePasswordButton;
    }

    public static EditText getCaptchaEdit(RegisterEmailView view) {
        return view.captchaEdit;
    }

    public static Button getDeleteCaptchaButton(RegisterEmailView view) {
        return view.deleteCaptchaButton;
    }

    public static void requestCaptcha(RegisterEmailView view) {
        view.requestCaptchaImage();
    }

    public static void submitRegister(RegisterEmailView view) {
        view.doRegister();
    }

    public static boolean setSubmitting(RegisterEmailView view, boolean submitting) {
        // Returns the value passed in, not the previous flag.
        view.submitting = submitting;
        return submitting;
    }

    public static boolean setRegisterRunning(RegisterEmailView view, boolean registerRunning) {
        // Returns the value passed in, as setSubmitting does.
        view.registerRunning = registerRunning;
        return registerRunning;
    }

    public static void showCaptcha(RegisterEmailView view, CaptchaInfo captchaInfo) {
        view.applyCaptcha(captchaInfo);
    }

    public static void showNetworkError(RegisterEmailView view,
            int errorNo) {
        view.showNetworkError(errorNo);
    }

    public static void showRegisterError(RegisterEmailView view,
            int returnCode, int errorNo, String errorMsg) {
        view.handleRegisterError(returnCode, errorNo, errorMsg);
    }

    public static void showRegisterResult(RegisterEmailView view,
            TokenInfo loginResult) {
        view.handleRegisterResult(loginResult);
    }

    public static void finishRegister(RegisterEmailView view) {
        // Entry point for listeners once registration succeeds; it stores the credentials and
        // moves on to the next view.
        view.saveAndGoNext();
    }
}
