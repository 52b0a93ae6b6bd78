/*
 * Shows the password step of an SMS-based registration, where the user types a password, can show,
 * hide or clear it, ticks auto-login and submits. onFinishInflate finds and wires the child views.
 * The host must call setContainer before any submit, because submission, failure and success all
 * go through the container's account API and login callback. A submit starts SmsRegister with
 * registerCallback, and its outcome comes back through the static onRegisterFailed and
 * onRegisterSucceeded methods. The registering flag blocks a second submit meanwhile, and the
 * loading and error dialogs are kept in fields so cancelLoading and dismissDialogs can close them.
 */
package com.qihoo360.accounts.core.v;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.ui.a.WebViewActivity;

import unnamed.DrawableIds;
import unnamed.IdRes;
import unnamed.AccountStringIds;
import unnamed.SmsRegister;
import unnamed.SmsRegisterListener;
import unnamed.TokenInfo;
import unnamed.LoginUtil;
import unnamed.CaptchaCountdown;
import unnamed.DialogListener;
import unnamed.ViewHost;
import unnamed.ViewSmsListener;
import unnamed.PasswordTouchListener;
import unnamed.LinkSpan;
import unnamed.UpSmsPasswordWatcher;
import unnamed.UpSmsRegisterCallback;

public class RegisterUpSmsView extends RelativeLayout implements View.OnClickListener {

    private EditText passwordEdit;
    private Button showPasswordButton;
    private Button deletePasswordButton;
    /**
     * Belongs to each instance, as the field it describes; it starts true, so the first tap
     * on the show button masks the password.
     */
    private Boolean plainPassword = true;
    private TextView freeRegisterText;
    private TextView autoLoginText;

    private Context mContext;

    /**
     * Square bounds for the auto-login checkbox drawable, 16dp a side, computed once in
     * setupDisplayResources.
     */
    private Rect checkboxBounds;
    private Drawable uncheckedDrawable;
    private Drawable checkedDrawable;
    /**
     * Tracks the auto-login state, which starts ticked; each tap on autoLoginText flips it and
     * swaps the drawable.
     */
    private boolean checked = true;
    private Dialog errorDialog;
    private CaptchaCountdown loadingHandle;
    private ViewHost mContainer;
    /**
     * These three helpers are built once per instance with this view, so they can reach it through
     * the static accessors below.
     */
    private final DialogListener smsListener = new ViewSmsListener(this);
    private final ClickableSpan linkSpan = new LinkSpan(this);
    private final SmsRegisterListener registerCallback = new UpSmsRegisterCallback(this);
    /**
     * Guards submitRegister against overlapping requests; in this class it is set true on submit
     * and only setRegistering sets it otherwise.
     */
    private boolean registering;


    public RegisterUpSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The static accessors give the helper classes built with this view access to its private
     * state.
     */
    public static EditText getPasswordEdit(RegisterUpSmsView view) {
        return view.passwordEdit;
    }

    public static void onRegisterFailed(RegisterUpSmsView view, int errorType, int errorCode, String message) {
        view.showErrorDialog(errorType, errorCode, message);
    }

    public static void onRegisterSucceeded(RegisterUpSmsView view, TokenInfo ret) {
        view.handleRegisterSuccess(ret);
    }

    /**
     * Returns the value it was given, so a caller can assign and test in one expression.
     */
    public static boolean setRegistering(RegisterUpSmsView view, boolean registering) {
        view.registering = registering;
        return registering;
    }

    public static Context getViewContext(RegisterUpSmsView view) {
        return view.mContext;
    }

    public static ViewHost getContainer(RegisterUpSmsView view) {
        return view.mContainer;
    }

    public static Button getDeletePasswordButton(RegisterUpSmsView view) {
        return view.deletePasswordButton;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 显示界面相关初始化
        setupDisplayResources();
        initView();
        addPasswordWatcher();
    }

    private void setupDisplayResources() {
        mContext = getContext();
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Converts 16dp to pixels; for example, a density of 2.0 gives 32 pixels.
        final int size = (int) (metrics.density * 16.0f);
        checkboxBounds = new Rect(0, 0, size, size);

        checkedDrawable = mContext.getResources().getDrawable(DrawableIds.qihoo_accounts_checkbox_checked);
        uncheckedDrawable = mContext.getResources().getDrawable(DrawableIds.qihoo_accounts_checkbox_unchecked);
    }

    private void initView() {
        passwordEdit = (EditText) findViewById(IdRes.register_up_sms_password_text);

        findViewById(IdRes.register_up_sms_click).setOnClickListener(this);
        showPasswordButton = (Button) findViewById(IdRes.register_up_sms_show_password);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton = (Button) findViewById(IdRes.register_up_sms_delete_password);
        deletePasswordButton.setOnClickListener(this);
        findViewById(IdRes.register_up_sms_license).setOnClickListener(this);

        freeRegisterText = (TextView) findViewById(IdRes.register_up_sms_free_register);
        setupFreeText();
        autoLoginText = (TextView) findViewById(IdRes.register_up_sms_auto_login);
        autoLoginText.setOnClickListener(this);
        RelativeLayout layout = (RelativeLayout) findViewById(IdRes.qihoo_accounts_reg_up_sms_psw_layout);
        // Touches anywhere in the password row go to PasswordTouchListener, not just touches on
        // the EditText.
        layout.setOnTouchListener(new PasswordTouchListener(this));
    }

    private void setupFreeText() {
        String text = getResources().getText(AccountStringIds.qihoo_accounts_register_up_sms_free_text).toString();
        freeRegisterText.setText(Html.fromHtml(text));
        // LinkMovementMethod is what passes taps to the ClickableSpan set below; without it the
        // links would not respond.
        freeRegisterText.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence charSequence = freeRegisterText.getText();
        if (charSequence instanceof Spannable) {
            int end = charSequence.length();
            Spannable sp = (Spannable) freeRegisterText.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(charSequence);
            // Drops the URLSpans and other styling from Html.fromHtml, so a tap does not open the
            // raw URL and only linkSpan reacts.
            style.clearSpans();// should clear old spans
            for (URLSpan url : urls) {
                // Covers each former URL range with linkSpan, keeping the same start and end
                // offsets.
                style.setSpan(linkSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            freeRegisterText.setText(style);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == IdRes.register_up_sms_click) {
            submitRegister();
        } else if (id == IdRes.register_up_sms_delete_password) {
            passwordEdit.setText(null);
            // Clearing the text leaves focus and the keyboard on the field so the user can retype
            // at once.
            LoginUtil.requestFocus(passwordEdit);
            LoginUtil.showSoftInput(mContext, passwordEdit);
        } else if (id == IdRes.register_up_sms_show_password) {
            plainPassword = !plainPassword;
            if (plainPassword) {
                passwordEdit
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                showPasswordButton.setText(AccountStringIds.qihoo_accounts_hide_password);
            } else {
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                showPasswordButton.setText(AccountStringIds.qihoo_accounts_show_password);
            }
            // Puts the caret after the last character once the transformation changes; for a
            // five-character password the selection becomes 5.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());
        } else if (id == IdRes.register_captcha_up_sms_imageView) {
        } else if (id == IdRes.register_up_sms_license) {
            mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("webview", 4352));
        } else if (id == IdRes.register_up_sms_auto_login) {
            // Picks the drawable for the state being entered; checked starts true, so the first
            // tap shows the unchecked drawable and sets checked to false.
            final Drawable checkbox = checked ? uncheckedDrawable : checkedDrawable;
            checked = !checked;
            checkbox.setBounds(checkboxBounds);
            autoLoginText.setCompoundDrawables(checkbox, null, null, null);
        } else if (id == IdRes.add_accounts_dialog_error_ok_btn) {
            dismissErrorDialog();
        }
    }

    public final void setContainer(ViewHost container) {
        mContainer = container;
    }

    private final void dismissErrorDialog() {
        LoginUtil.dismissDialog(mContext, errorDialog);
    }

    private final void showErrorDialog(int errorType, int errorCode, String message) {
        // Keeps the dialog so the OK button and dismissDialogs can close it, then reports the same
        // error to the container's callback; mContainer must already be set.
        errorDialog = LoginUtil.showErrorDialog(mContext, this, 2, errorType, errorCode, message);
        mContainer.getLoginCallback().onError(errorType, errorCode, message);
    }

    private final void submitRegister() {
        // Hides the keyboard before the busy check, so even a tap ignored during a pending request
        // still hides it.
        LoginUtil.hideSoftInput(mContext, passwordEdit);
        if (registering) {
            return;
        }
        String password = passwordEdit.getText().toString();
        // Nothing is sent unless LoginUtil.checkPassword accepts the password, and registering
        // stays false in that case.
        if (LoginUtil.checkPassword(mContext, password)) {
            registering = true;
            // The loading dialog is stored so cancelLoading and dismissDialogs can close it, and
            // smsListener is told of its countdown.
            loadingHandle = LoginUtil.showLoadingDialog(mContext, 2);
            loadingHandle.setCountdownListener(smsListener);
            // SmsRegister gets the application context, not the view's, together with the
            // container's account API; its result comes back through registerCallback.
            SmsRegister task = new SmsRegister(mContext.getApplicationContext(),
                    mContainer.getAccountApi(), registerCallback);
            task.register(password);
        }
    }

    private void addPasswordWatcher() {
        passwordEdit.addTextChangedListener(new UpSmsPasswordWatcher(this));
    }


    public final void cancelLoading() {
        LoginUtil.dismissDialog(mContext, loadingHandle);
    }

    private final void handleRegisterSuccess(TokenInfo ret) {
        // Lets LoginUtil process the returned token before the host's callback gets the same
        // result.
        LoginUtil.handleLoginResult(mContext, ret);
        mContainer.getLoginCallback().onResult(ret);
    }

    /**
     * Closes the loading and error dialogs together, for example when the host tears this view
     * down.
     */
    public final void dismissDialogs() {
        LoginUtil.closeDialog(loadingHandle);
        LoginUtil.closeDialog(errorDialog);
    }


}
