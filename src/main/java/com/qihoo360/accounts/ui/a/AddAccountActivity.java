/*
 * Hosts the nine account pages inflated from one layout, shows one of them at a time, and steps
 * between them through showPage and the BACK_PAGE table. Its settings come from the launching
 * intent: the client keys for ApiRequest, the initial user, and the flags that choose up- or
 * down-SMS registration and e-mail activation. Pages reach this state only through the static
 * accessors, which AddAccountBridge uses as their ViewHost. Any token a page reports comes back
 * through onResult, which shows a loading dialog and hands the token to the subclass. closeDialogs
 * tears down the dialogs of every page.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.qihoo360.accounts.ui.v.FindPwdByMobileCaptchaView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileSavePwdView;
import com.qihoo360.accounts.ui.v.FindPwdByMobileView;
import com.qihoo360.accounts.ui.v.LoginView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsCaptchaView;
import com.qihoo360.accounts.ui.v.RegisterDownSmsView;
import com.qihoo360.accounts.ui.v.RegisterEmailActiveView;
import com.qihoo360.accounts.ui.v.RegisterEmailView;
import com.qihoo360.accounts.ui.v.RegisterUpSmsView;

import unnamed.AddAccountBridge;
import unnamed.ApiRequest;
import unnamed.CaptchaCountdown;
import unnamed.LayoutIds;
import unnamed.LoginResultCallback;
import unnamed.LoginUtil;
import unnamed.ResultListener;
import unnamed.TokenInfo;
import unnamed.ViewHost;

/**
 * Login/register screen of the app: one page of com.qihoo360.accounts.ui.v at a time, each seeing
 * this activity through an AddAccountBridge. A token from the login page goes to
 * handleLoginSuccess, one from a register page to handleRegisterSuccess.
 */
public abstract class AddAccountActivity extends Activity implements LoginResultCallback, ResultListener {

    // The page Back returns to from each page; -1 closes the screen.
    private static final int[] BACK_PAGE = { -1, 0, 0, 0, 3, 0, 0, 6, 7 };

    /**
     * Child i of this layout is page i. The casts in onCreate, BACK_PAGE and showPage all rely on
     * that order.
     */
    private ViewGroup pages;
    /**
     * Index of the visible page. onBackPressed and onResult read it, so it must stay a valid index
     * into BACK_PAGE.
     */
    private int currentPage;

    private ApiRequest accountApi;
    private String initUser;
    // add_mobile_type 0x00ff registers a mobile by an SMS sent up, otherwise by a code sent down
    private boolean upSmsRegister;
    // add_email_type 0x00ff registers an e-mail that must be activated by mail
    private boolean emailActivation;

    // Shown while the subclass completes the account after a page's result.
    public CaptchaCountdown dialogHelper;

    private LoginView loginView;
    private RegisterEmailView registerEmailView;
    private RegisterUpSmsView registerUpSmsView;
    private RegisterDownSmsView registerDownSmsView;
    private RegisterDownSmsCaptchaView registerDownSmsCaptchaView;
    private RegisterEmailActiveView registerEmailActiveView;
    private FindPwdByMobileView findPwdByMobileView;
    private FindPwdByMobileCaptchaView findPwdByMobileCaptchaView;
    private FindPwdByMobileSavePwdView findPwdByMobileSavePwdView;

    /**
     * Receives the token from the login page. This includes any page that switches to page 0
     * before logging in, as the mobile password recovery does.
     */
    public abstract void handleLoginSuccess(TokenInfo tokenInfo);

    public abstract void handleRegisterSuccess(TokenInfo tokenInfo);

    // Accessors used by AddAccountBridge.
    public static ApiRequest getAccountApi(AddAccountActivity activity) {
        return activity.accountApi;
    }

    public static String getAccountName(AddAccountActivity activity) {
        return activity.initUser;
    }

    public static View getUsernameView(AddAccountActivity activity) {
        return activity.loginView;
    }

    /**
     * Hands out the mobile recovery page (child 6). FindPwdByMobileSavePwdView casts it to
     * FindPwdByMobileView to read the phone.
     */
    public static View getPasswordView(AddAccountActivity activity) {
        return activity.findPwdByMobileView;
    }

    /**
     * Hands out child 7, whose getCaptcha supplies the SMS code for the new-password request.
     */
    public static View getCaptchaView(AddAccountActivity activity) {
        return activity.findPwdByMobileCaptchaView;
    }

    public static View getSubmitButton(AddAccountActivity activity) {
        return activity.registerDownSmsView;
    }

    public static View getClearButton(AddAccountActivity activity) {
        return activity.registerDownSmsCaptchaView;
    }

    public static View getSwitchView(AddAccountActivity activity) {
        return activity.registerEmailActiveView;
    }

    public static void setStatus(AddAccountActivity activity, int page) {
        activity.showPage(page);
    }

    public static boolean isLoading(AddAccountActivity activity) {
        return activity.upSmsRegister;
    }

    public static boolean isVerifying(AddAccountActivity activity) {
        return activity.emailActivation;
    }

    /**
     * True only while the dialog created in onResult is still showing.
     */
    public static boolean isSaving(AddAccountActivity activity) {
        return activity.dialogHelper != null && activity.dialogHelper.isShowing();
    }

    /**
     * Reads the intent before inflating, because the first page depends on it. If add_type is
     * missing or 0x00ff, its low byte is nonzero and page 0 (login) opens. If it is 0xff00, the
     * low byte is zero, so registration opens on page 2 when upSmsRegister is set and on page 3
     * otherwise.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        accountApi = new ApiRequest(intent.getStringExtra("client_auth_from"),
                intent.getStringExtra("client_auth_sign_key"), intent.getStringExtra("client_auth_crypt_key"));
        initUser = intent.getStringExtra("init_user");
        // Both flags default to 0xff00, so each is true only when the intent holds exactly 0x00ff.
        upSmsRegister = intent.getIntExtra("add_mobile_type", 0xff00) == 0x00ff;
        emailActivation = intent.getIntExtra("add_email_type", 0xff00) == 0x00ff;

        pages = (ViewGroup) getLayoutInflater().inflate(LayoutIds.qihoo_accounts_ui_add_account_activity, null);
        setContentView(pages);
        loginView = (LoginView) pages.getChildAt(0);
        registerEmailView = (RegisterEmailView) pages.getChildAt(1);
        registerUpSmsView = (RegisterUpSmsView) pages.getChildAt(2);
        registerDownSmsView = (RegisterDownSmsView) pages.getChildAt(3);
        registerDownSmsCaptchaView = (RegisterDownSmsCaptchaView) pages.getChildAt(4);
        registerEmailActiveView = (RegisterEmailActiveView) pages.getChildAt(5);
        findPwdByMobileView = (FindPwdByMobileView) pages.getChildAt(6);
        findPwdByMobileCaptchaView = (FindPwdByMobileCaptchaView) pages.getChildAt(7);
        findPwdByMobileSavePwdView = (FindPwdByMobileSavePwdView) pages.getChildAt(8);

        // One bridge is shared by all pages, so every page sees the same activity state.
        ViewHost container = new AddAccountBridge(this);
        loginView.setContainer(container);
        registerEmailView.setContainer(container);
        registerUpSmsView.setContainer(container);
        registerDownSmsView.setContainer(container);
        registerDownSmsCaptchaView.setContainer(container);
        registerEmailActiveView.setContainer(container);
        findPwdByMobileView.setContainer(container);
        findPwdByMobileCaptchaView.setContainer(container);
        findPwdByMobileSavePwdView.setContainer(container);

        // add_type 0x00ff opens the login page, 0xff00 registration
        showPage((intent.getIntExtra("add_type", 0x00ff) & 0x00ff) != 0 ? 0 : upSmsRegister ? 2 : 3);
    }

    /**
     * Recording the page first keeps onBackPressed and onResult in step with what is shown.
     */
    private void showPage(int page) {
        currentPage = page;
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == page ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // For example, from page 8 Back goes to 7, then to 6, then to 0. Page 0 holds -1, so
        // pressing Back there closes the activity as usual.
        if (BACK_PAGE[currentPage] < 0) {
            super.onBackPressed();
        } else {
            showPage(BACK_PAGE[currentPage]);
        }
    }

    @Override
    public void onResult(TokenInfo result) {
        // Every page's progress dialog is closed before the single loading dialog replaces them.
        // dialogHelper keeps that dialog for isSaving and closeDialogs.
        closeDialogs();
        dialogHelper = LoginUtil.showLoadingDialog(this, 1);
        // The visible page decides the path: page 0 counts as a login and every other page as a
        // registration.
        if (currentPage == 0) {
            handleLoginSuccess(result);
        } else {
            handleRegisterSuccess(result);
        }
    }

    /**
     * Register errors were already shown by their page.
     */
    @Override
    public void onError(int errType, int errCode, String msg) {
    }

    /**
     * Closes every progress and error dialog of the pages and of this activity.
     */
    public final void closeDialogs() {
        loginView.dismissAll();
        registerEmailView.dismissDialogs();
        registerUpSmsView.dismissDialogs();
        registerDownSmsView.dismissAllDialogs();
        registerDownSmsCaptchaView.dismissAllDialogs();
        registerEmailActiveView.dismissAllDialogs();
        findPwdByMobileView.cancelCountdown();
        findPwdByMobileCaptchaView.cancelCountdown();
        findPwdByMobileSavePwdView.closeLoading();
        LoginUtil.closeDialog(dialogHelper);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before the window goes away, so none stays attached to a destroyed
        // activity.
        closeDialogs();
        super.onDestroy();
    }
}
