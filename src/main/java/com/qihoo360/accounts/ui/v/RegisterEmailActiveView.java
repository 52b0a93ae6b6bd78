/*
 * Handles the step after email registration, in which the new account still has to be activated.
 * Tapping submit opens a dialog with this view as its click listener. The dialog's cancel button
 * sends the activation email, and its OK button moves to the login page and logs in with the saved
 * registration account and password, then clears the saved values. A sending flag blocks a second
 * activation request until it is reset through setSending.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.EmailActiveCallback;
import unnamed.ActiveEmailClient;
import unnamed.CaptchaCountdown;
import unnamed.DialogListener;
import unnamed.ActiveEmailListener;
import unnamed.IdRes;
import unnamed.EmailActiveDialogListener;
import unnamed.ViewHost;
import unnamed.LoginUtil;

public class RegisterEmailActiveView extends LinearLayout implements View.OnClickListener {
    private Context mContext;

    private Button submitButton;

    /**
     * True from the start of an activation request until setSending clears it; sendActiveEmail
     * does nothing while it is set.
     */
    private boolean sending;

    private CaptchaCountdown loadingDialog;
    private ViewHost container;

    private String email;

    /**
     * Dialog opened by showActiveDialog; its button ids come back to onClick.
     */
    private Dialog errorDialog;

    private final ActiveEmailListener activeCallback = new EmailActiveCallback(this);
    private final DialogListener loadingDialogListener = new EmailActiveDialogListener(this);

    public RegisterEmailActiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Accessors used by the listener classes.
    public static void closeLoading(RegisterEmailActiveView view) {
        view.dismissLoading();
    }

    public static boolean setSending(RegisterEmailActiveView view, boolean sending) {
        view.sending = sending;
        return sending;
    }

    public static void openActiveDialog(RegisterEmailActiveView view) {
        view.showActiveDialog();
    }

    public static Context contextOf(RegisterEmailActiveView view) {
        return view.mContext;
    }

    public final void setContainer(ViewHost container) {
        this.container = container;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        mContext = getContext();
        submitButton = (Button) findViewById(IdRes.register_email_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == IdRes.register_email_submit) {
            showActiveDialog();
        } else if (vId == IdRes.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();
        } else if (vId == IdRes.add_accounts_dialog_error_cancel_btn) {
            // The dialog is closed before sending so the loading dialog takes its place.
            dismissErrorDialog();
            sendActiveEmail();
        } else if (vId == IdRes.add_accounts_dialog_error_ok_btn) {
            dismissErrorDialog();
            container.setStatus(0);
            ((LoginView) container.getUsernameView()).setAccount(LoginUtil.getRegisterAccount(this.mContext));
            ((LoginView) container.getUsernameView()).setPsw(LoginUtil.getRegisterPassword(this.mContext));
            // The saved account and password are set to empty strings once they have been copied
            // into the login view, and before login() is called.
            LoginUtil.setRegisterAccount(this.mContext, "");
            LoginUtil.setRegisterPassword(this.mContext, "");
            ((LoginView) container.getUsernameView()).login();
        }
    }

    private void showActiveDialog() {
        email = LoginUtil.getRegisterAccount(this.mContext);
        LoginUtil.setRegisterAccount(this.mContext, email);
        // Passing this view as listener routes the dialog's three button ids to onClick.
        errorDialog = LoginUtil.showErrorDialog(this.mContext, this, 6, 10002, 20108, "");
    }

    private final void sendActiveEmail() {
        if (!sending) {
            sending = true;
            loadingDialog = LoginUtil.showLoadingDialog(this.mContext, 5);
            loadingDialog.setCountdownListener(loadingDialogListener);
            // A new ActiveEmailClient per request, using the application context, the host's
            // account API and looper. Results go to activeCallback, and the second argument is an
            // empty string.
            new ActiveEmailClient(mContext.getApplicationContext(), container.getAccountApi(), container.getLooper(), activeCallback).sendActiveEmail(LoginUtil.getRegisterAccount(this.mContext), "");
        }
    }

    private final void dismissErrorDialog() {
        LoginUtil.dismissDialog(this.mContext, this.errorDialog);
    }

    private final void dismissLoading() {
        LoginUtil.dismissDialog(this.mContext, this.loadingDialog);
    }

    /**
     * Closes both dialogs through closeDialog, which takes no context, unlike the dismiss helpers.
     */
    public final void dismissAllDialogs() {
        LoginUtil.closeDialog(this.errorDialog);
        LoginUtil.closeDialog(this.loadingDialog);
    }
}
