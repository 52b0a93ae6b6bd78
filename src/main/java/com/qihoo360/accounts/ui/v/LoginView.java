/*
 * A login form view that, once inflated, finds its child widgets and wires click, key and touch
 * listeners and text watchers. It then sends the account, password and optional captcha to a
 * LoginManager that runs on the host's looper. A ViewHost given through setContainer supplies the
 * account API, looper, result listener and sibling screens, and its setStatus switches screens for
 * the register, forgotten-password and register-email flows. The progress dialog, the
 * login-in-progress and captcha-loading flags and the current captcha are shared with separate
 * listener objects through static accessors. onFinishInflate must run before setContainer, and
 * setContainer must run before any login or click handling that touches the container.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import org.json.JSONObject;

import unnamed.AccountStringIds;
import unnamed.CaptchaCountdown;
import unnamed.CaptchaInfo;
import unnamed.CaptchaManager;
import unnamed.ColorIds;
import unnamed.DialogListener;
import unnamed.IdRes;
import unnamed.LogConfig;
import unnamed.LoginListener;
import unnamed.ViewHost;
import unnamed.TokenInfo;
import unnamed.LoginManager;
import unnamed.LoginUtil;
import unnamed.StringUtils;
import unnamed.CaptchaListener;
import unnamed.LoginPasswordFocusTask;
import unnamed.LoginCallbackImpl;
import unnamed.LoginFieldCallback;
import unnamed.LoginDialogListener;
import unnamed.LoginKeyListener;
import unnamed.LoginEnterListener;
import unnamed.LoginTouchListener;
import unnamed.LoginPreDrawListener;
import unnamed.LoginFocusTouchListener;
import unnamed.PasswordWatcher;
import unnamed.CaptchaWatcher;
import unnamed.Task;

public class LoginView extends LinearLayout implements View.OnClickListener {
    private TextView titleText;// 标题
    private QAccountEditText accountEdit;// 账号列表
    private EditText passwordEdit;// 密码
    private Button showPasswordButton;// 显示密码
    private Button deletePasswordButton;
    private Button deleteCaptchaButton;
    private View captchaLayout;// 验证码布局
    private ImageView captchaImage;// 验证码图片
    private EditText captchaEdit;// 验证码输入框
    /**
     * Static, so the show/hide choice is shared by every LoginView in the process and is reapplied
     * by updatePasswordVisibility when a new instance is inflated.
     */
    private static boolean passwordVisible = false;
    private Context mContext;
    /**
     * Replaced on each login attempt by the loading dialog, which reports to progressListener.
     */
    public CaptchaCountdown loadingHelper;
    private Dialog dialog;
    /**
     * Set true in login and guards against a second submit; only setLoginInProgress clears it.
     */
    private boolean loginInProgress;
    private ViewHost container;
    /**
     * Stays null until a captcha has been shown; once set, login reads and validates the captcha
     * field.
     */
    private CaptchaInfo captchaInfo;
    private boolean captchaLoading;

    /**
     * These listener objects are built with the instance, before onFinishInflate, so they already
     * exist when initViews attaches them.
     */
    private final Task accountSelectedCallback = new LoginPasswordFocusTask(this);
    private final DialogListener progressListener = new LoginDialogListener(this);
    private final View.OnKeyListener layoutKeyListener = new LoginKeyListener(this);
    private final View.OnKeyListener captchaKeyListener = new LoginEnterListener(this);
    private final LoginListener loginCallback = new LoginCallbackImpl(this);
    private final CaptchaListener captchaCallback = new LoginFieldCallback(this);

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessors used by the listener classes outside this package.
    public static Dialog setDialog(LoginView view, Dialog dialog) {
        view.dialog = dialog;
        return dialog;
    }

    public static EditText getPasswordEdit(LoginView view) {
        return view.passwordEdit;
    }

    public static void showHint(LoginView view, int type) {
        view.showHintMessage(type);
    }

    public static void showLoginError(LoginView view, int requestType, int errno, String msg,
            JSONObject json) {
        view.handleLoginError(requestType, errno, msg, json);
    }

    public static void showCaptcha(LoginView view, CaptchaInfo info) {
        view.loadCaptchaImage(info);
    }

    public static void dispatchLoginResult(LoginView view, TokenInfo result) {
        view.onLoginResult(result);
    }

    public static boolean setLoginInProgress(LoginView view, boolean inProgress) {
        view.loginInProgress = inProgress;
        return inProgress;
    }

    public static Context getViewContext(LoginView view) {
        return view.mContext;
    }

    public static boolean setCaptchaLoading(LoginView view, boolean loading) {
        view.captchaLoading = loading;
        return loading;
    }

    public static QAccountEditText getAccountEdit(LoginView view) {
        return view.accountEdit;
    }

    public static Button getDeletePasswordButton(LoginView view) {
        return view.deletePasswordButton;
    }

    public static EditText getCaptchaEdit(LoginView view) {
        return view.captchaEdit;
    }

    public static Button getDeleteCaptchaButton(LoginView view) {
        return view.deleteCaptchaButton;
    }

    public static CaptchaInfo getCaptchaInfo(LoginView view) {
        return view.captchaInfo;
    }

    public static void startCaptchaRequest(LoginView view) {
        view.requestCaptcha();
    }

    private final void initViews() {
        passwordEdit = (EditText) findViewById(IdRes.login_password);
        // The password field and the captcha field share one key listener instance.
        passwordEdit.setOnKeyListener(captchaKeyListener);

        View login = findViewById(IdRes.login_click);
        login.setOnClickListener(this);

        View register = findViewById(IdRes.login_quick_register);
        register.setOnClickListener(this);

        titleText = (TextView) this.findViewById(IdRes.qihoo_accounts_top_title);
        titleText.setText(AccountStringIds.qihoo_accounts_login_top_title);

        deletePasswordButton = (Button) findViewById(IdRes.login_delete_password);
        deletePasswordButton.setOnClickListener(this);
        showPasswordButton = (Button) findViewById(IdRes.login_show_password);
        showPasswordButton.setOnClickListener(this);

        captchaLayout = findViewById(IdRes.login_captcha_layout);
        captchaEdit = (EditText) findViewById(IdRes.login_captcha_text);
        captchaEdit.setOnKeyListener(captchaKeyListener);

        deleteCaptchaButton = (Button) this.findViewById(IdRes.login_delete_captcha_btn);
        deleteCaptchaButton.setOnClickListener(this);

        captchaImage = (ImageView) findViewById(IdRes.login_captcha_imageView);
        captchaImage.setOnClickListener(this);

        View forget = findViewById(IdRes.login_forget_password);
        forget.setOnClickListener(this);

        RelativeLayout accountLayout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_login_account_layout);
        accountEdit = (QAccountEditText) findViewById(IdRes.login_qaet_account);
        accountLayout.setOnKeyListener(layoutKeyListener);

        final RelativeLayout layout = accountLayout;
        layout.setOnTouchListener(new LoginTouchListener(this));
        layout.getViewTreeObserver().addOnPreDrawListener(new LoginPreDrawListener(this, layout));

        accountEdit.setHintText(AccountStringIds.qihoo_accounts_login_account_hint);
        accountEdit.setTextColor(getResources().getColor(ColorIds.qihoo_accounts_black));
        accountEdit.setSelectedCallback(accountSelectedCallback);

        // Must come after showPasswordButton is found, because it sets that button's label.
        updatePasswordVisibility();

        final RelativeLayout pwdLayout = (RelativeLayout) this
                .findViewById(IdRes.qihoo_accounts_login_psw_layout);
        pwdLayout.setOnTouchListener(new LoginFocusTouchListener(this));
    }

    private void updatePasswordVisibility() {
        if (passwordVisible) {
            // HideReturnsTransformationMethod shows the password as plain text, and the button
            // then offers the opposite action.
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(AccountStringIds.qihoo_accounts_show_password);
        }
    }

    private void addPasswordWatcher() {
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
    }

    private void addCaptchaWatcher() {
        captchaEdit.addTextChangedListener(new CaptchaWatcher(this));
    }

    private final void goToRegisterEmail() {
        // Reached from the error dialog's OK button; it fills the switch view's email label and
        // stores the typed password before moving the host to status 5.
        View layout = this.container.getSwitchView();
        TextView tv = (TextView) layout.findViewById(IdRes.register_email_addr);
        String registerEmail = LoginUtil.getRegisterAccount(mContext);
        tv.setText(registerEmail);
        LoginUtil.setRegisterPassword(mContext, passwordEdit.getText().toString());
        container.setStatus(5);
    }

    private final void requestCaptcha() {
        // The flag blocks overlapping requests, for example repeated taps on the captcha image; it
        // is set before the request and only reset through setCaptchaLoading.
        if (!captchaLoading) {
            captchaLoading = true;
            CaptchaManager manager = new CaptchaManager(mContext.getApplicationContext(), container
                    .getAccountApi(), container.getLooper(), captchaCallback);
            manager.requestCaptcha();
        }
    }

    private final void onLoginResult(TokenInfo result) {
        LoginUtil.handleLoginResult(mContext, result);
        container.getResultListener().onResult(result);
    }

    private final void loadCaptchaImage(CaptchaInfo info) {
        // Stored before decoding, so captcha validation still applies in login even if the image
        // fails to render.
        this.captchaInfo = info;
        captchaLayout.setVisibility(View.VISIBLE);
        byte[] bytes = info.imageData;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inSampleSize = 1;
            // decodeByteArray returns null for undecodable data; setDensity then throws, and the
            // catch below absorbs it. A null byte array is caught the same way.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            bitmap.setDensity(240);

            captchaImage.setImageBitmap(bitmap);
            captchaImage.setAdjustViewBounds(true);
            // The image is capped to the show-password button's current size and stretched with
            // FIT_XY; the max bounds take effect because adjustViewBounds is enabled.
            captchaImage.setMaxHeight(showPasswordButton.getHeight());
            captchaImage.setMaxWidth(showPasswordButton.getWidth());
            captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
        } catch (Throwable e) {
            // Failures are logged only when debug logging is on; otherwise they pass silently.
            if (LogConfig.debug) {
                Log.e("ACCOUNT.LoginView", e.toString(), e);
            }
        }
    }

    public final void login() {
        // The keyboard is hidden even when a login is already running and the method returns
        // early.
        LoginUtil.hideSoftInput(mContext, accountEdit);
        LoginUtil.hideSoftInput(mContext, passwordEdit);
        if (loginInProgress) {
            return;
        }
        String account = accountEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        // Validation order is account, then password, then captcha; each check decides on its own
        // whether to stop.
        if (!LoginUtil.checkAccount(mContext, account)
                || !LoginUtil.checkPassword(mContext, password)) {
            return;
        }

        String captchaAnswer = "";
        if (captchaInfo != null) {
            captchaAnswer = captchaEdit.getText().toString();
        }
        String captchaToken = "";
        // The captcha token is sent only with a non-empty answer. When no captcha has been shown,
        // both the token and the answer stay empty strings.
        if (captchaInfo != null && !TextUtils.isEmpty(captchaAnswer)) {
            captchaToken = captchaInfo.sc;
        }

        // An empty answer while a captcha is showing is still passed to checkCaptcha, which
        // decides whether to block.
        if (captchaInfo != null && !LoginUtil.checkCaptcha(mContext, captchaAnswer)) {
            return;
        }

        // Set before the dialog and request so a quick second tap returns at the guard above.
        loginInProgress = true;
        loadingHelper = LoginUtil.showLoadingDialog(mContext, 1);
        loadingHelper.setCountdownListener(progressListener);
        LoginManager task = new LoginManager(mContext.getApplicationContext(), container
                .getAccountApi(), container.getLooper(), loginCallback);
        task.login(account, password, captchaToken, captchaAnswer, false, "s");
    }

    private final void handleLoginError(final int requestType, int errno, String msg,
            JSONObject jsonH) {
        // Password error: show how many attempts remain when there are few left
        if (errno == 5009 && jsonH != null) {
            int rest = -1;
            try {
                // restTimes is read as a string, and a missing value yields -1. Non-numeric text
                // throws, which is swallowed, so rest stays -1.
                rest = Integer.parseInt(jsonH.optString("restTimes", "-1"));
            } catch (Exception e) {
            }
            // Only 0 to 5 remaining attempts replace the message. For example, restTimes "3" gives
            // the first string, then "3", then the last string, while 6 or -1 keeps the original
            // msg.
            if (rest <= 5 && rest >= 0) {
                msg = mContext.getResources().getString(
                        AccountStringIds.qihoo_accounts_login_pwd_error_first)
                        + rest
                        + mContext.getResources().getString(
                                AccountStringIds.qihoo_accounts_login_pwd_error_last);
            }
        }
        LoginUtil.showError(mContext, 1, requestType, errno, msg);
    }

    public final void dismissLoading() {
        // Dismisses through the context, unlike dismissAll, which closes both dialogs without it.
        LoginUtil.dismissDialog(mContext, loadingHelper);
    }

    public final void dismissDialog() {
        LoginUtil.dismissDialog(mContext, dialog);
    }

    public final void dismissAll() {
        LoginUtil.closeDialog(loadingHelper);
        LoginUtil.closeDialog(dialog);
    }

    public String getAccount() {
        return accountEdit.getText().toString();
    }

    public String getPsw() {
        return passwordEdit.getText().toString();
    }

    public void setAccount(String account) {
        accountEdit.setText(account);
    }

    public void setPsw(String psw) {
        passwordEdit.setText(psw);
    }

    public final void setContainer(ViewHost container) {
        // accountEdit must already exist, so this call needs onFinishInflate to have run; the
        // account field is pre-filled from the host.
        this.container = container;
        accountEdit.setText(this.container.getAccountName());
        accountEdit.setLoginStatBoolean(true);
        accountEdit.setContainer(this.container);
    }

    private final void showHintMessage(int type) {
        // Every type shows the same fixed request type 10002 and code 201011, with an empty
        // message.
        LoginUtil.showError(mContext, 1, 10002, 201011, "");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.login_click) {
            login();
        } else if (id == IdRes.login_quick_register) {
            // Register goes to status 2 while the host reports loading, and to status 3 otherwise.
            if (container.isLoading()) {
                container.setStatus(2);
            } else {
                container.setStatus(3);
            }
        } else if (id == IdRes.login_delete_password) {
            passwordEdit.setText(null);
            LoginUtil.requestFocus(passwordEdit);
            LoginUtil.hideSoftInput(mContext, passwordEdit);
        } else if (id == IdRes.login_show_password) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            int length = passwordEdit.getText().toString().length();
            // Moves the cursor to the end of the text after the transformation method changes.
            passwordEdit.setSelection(length);
        } else if (id == IdRes.login_delete_captcha_btn) {
            captchaEdit.setText(null);
        } else if (id == IdRes.login_captcha_imageView) {
            requestCaptcha();
        } else if (id == IdRes.login_forget_password) {
            String account = getAccount().trim();
            // A non-empty account for which checkPhone returns non-zero opens the web page. An
            // empty account, or one where checkPhone returns 0, goes to the mobile reset screen
            // with that text pre-filled, for example setPhone("") when the field is blank.
            if (!"".equals(account) && StringUtils.checkPhone(account) != 0) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("account", account);
                intent.putExtra("webview", 17);
                mContext.startActivity(intent);
            } else {
                FindPwdByMobileView findPwdView = (FindPwdByMobileView) container.getPasswordView();
                findPwdView.setPhone(account);
                this.container.setStatus(6);
            }
        } else if (id == IdRes.add_accounts_dialog_error_title_icon) {
            dismissDialog();
        } else if (id == IdRes.add_accounts_dialog_error_cancel_btn) {
            dismissDialog();
        } else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
            dismissDialog();
            goToRegisterEmail();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // mContext is needed by nearly every later method. The watchers are added after initViews
        // because the edit fields must already be looked up.
        mContext = this.getContext();
        initViews();
        addPasswordWatcher();
        addCaptchaWatcher();
    }

}
