package com.qihoo360.pe.account;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.qihoo360.accounts.svc.AccountService;
import com.qihoo360.accounts.ui.a.AddAccountActivity;
import com.qihoo360.accounts.ui.v.QAccountEditText;
import com.qihoo360.pe.R;
import com.qihoo360.pe.standin.WithStandIn;
import com.qihoo360.pe.ui.CallBuildinLogActivity;
import com.qihoo360.pe.ui.CustomSelectAccountsActivity;
import com.qihoo360.pe.ui.SettingActivity;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AccountManager;
import unnamed.SsoManager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the account tests share: the sign-in stand-in, the app's exported account service bound as
 * Android binds it (its binder goes to whoever binds the service), and the steps a user takes on
 * the login and register pages.
 */
public abstract class AccountScreens extends WithStandIn {
    protected IBinder service;

    @Before
    public void startServerAndService() throws Exception {
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("com.qihoo360.accounts.action.START_SERVICE").putExtra("sdk_version", 1);
        service = Robolectric.buildService(AccountService.class, bind).create().get().onBind(bind);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AccountService.class), service);
        // As in a new process: no connection to the service that an earlier test's main screen
        // opened (the test runner keeps the app's static state from test to test).
        Field client = SsoManager.class.getDeclaredField("ssoClient");
        client.setAccessible(true);
        client.set(SsoManager.getInstance(), null);
    }

    /**
     * Lets the app's background requests and the main looper run until the condition holds (at
     * most ~10 s; the looper's clock runs four times as fast, for the app's timed polls).
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A user's pause: the app's background work and the main looper run for about that long. */
    protected static void pause(int millis) throws InterruptedException {
        for (int i = 0; i < millis / 25; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * The login page from the settings login row. Once an account is stored and the account service
     * has connected, the row offers the stored accounts first, and 登录其他账号 leads on.
     */
    protected static CallBuildinLogActivity openLogin() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_setting_login).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        if (next.getComponent().getClassName().equals(CustomSelectAccountsActivity.class.getName())) {
            Activity picker = Robolectric.buildActivity(CustomSelectAccountsActivity.class, next).setup().get();
            picker.findViewById(R.id.login_other_bt).performClick();
            next = shadowOf(picker).getNextStartedActivity();
        }
        return open(next);
    }

    protected static CallBuildinLogActivity open(Intent intent) {
        return Robolectric.buildActivity(CallBuildinLogActivity.class, intent).setup().get();
    }

    /** The page the add-account screen shows (0 login ... 8 new password). */
    protected static int page(AddAccountActivity screen) {
        ViewGroup pages = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
                return i;
            }
        }
        return -1;
    }

    protected static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        if (field instanceof QAccountEditText) {
            ((QAccountEditText) field).setText(text);
        } else {
            ((EditText) field).setText(text);
        }
    }

    /** Taps the view and waits for the toast its request ends with. */
    protected static String tapForToast(Activity screen, int id) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        screen.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String logIn(CallBuildinLogActivity login, String account, String password) throws InterruptedException {
        type(login, R.id.login_qaet_account, account);
        type(login, R.id.login_password, password);
        return tapForToast(login, R.id.login_click);
    }

    /** The texts of the dialog that shows, "" when none does. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps a button of the error dialog that shows (ok or cancel). */
    protected static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    protected static AccountManager accounts() {
        return AccountManager.getInstance();
    }
}
