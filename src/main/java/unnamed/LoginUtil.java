/*
 * Static helpers shared by the account pages; the class is never instantiated. Each input check
 * picks the string id of the first rule that fails and passes it to check, which toasts that id
 * and returns whether the input passed. Error handling goes through errorMessage, which prefers
 * the server's text and otherwise picks text by error type, code and the page's from value;
 * showErrorDialog then swaps the text and button labels for a few codes. Values that must outlive
 * a page live in the private qihoo_accounts preferences, except the activation mail site, which
 * sits in a static field that setDialogUrl must fill before a 20109 dialog is shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

/**
 * Shared helpers of the account pages: keyboard and focus, input checks, progress and error
 * dialogs, the SMS resend countdown, and the values kept between pages (the account and password
 * just registered, the accounts that logged in here).
 *
 * "from" names the page action a dialog belongs to: 1 login, 2 register, 3 commit a code, 4 send a
 * code again, 5 send (a code or an activation mail), 6 e-mail activation.
 */
public class LoginUtil {

    /**
     * Indexed by the from values in the class comment, with index 0 holding the generic loading
     * text, so showLoadingDialog with from 2 shows the register text.
     */
    private static final int[] DOING = { AccountStringIds.qihoo_accounts_dialog_doing_loading,
            AccountStringIds.qihoo_accounts_dialog_doing_login, AccountStringIds.qihoo_accounts_dialog_doing_register,
            AccountStringIds.qihoo_accounts_dialog_doing_commit, AccountStringIds.qihoo_accounts_dialog_doing_send_again,
            AccountStringIds.qihoo_accounts_dialog_doing_send };

    // The mail site a login challenge points to; shown in the activation dialog.
    private static String dialogUrl = "";

    /**
     * Hides the keyboard of whatever window the view is attached to; the view only supplies the
     * window token.
     */
    public static void hideSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void requestFocus(View view) {
        view.requestFocus();
    }

    /**
     * An empty or null account is the only rule here, so any other text passes.
     */
    public static boolean checkAccount(Context context, String account) {
        return check(context, TextUtils.isEmpty(account) ? AccountStringIds.qihoo_accounts_valid_login_error_empty_username : 0);
    }

    /**
     * Rules run in order and only the first failure is shown, so "ab c" reports the blank space
     * rather than the short length. Passwords of 6 to 20 ASCII characters with no spaces pass.
     */
    public static boolean checkPassword(Context context, String password) {
        int error = 0;
        if (TextUtils.isEmpty(password)) {
            error = AccountStringIds.qihoo_accounts_valid_password_error_null;
        } else if (password.contains(" ")) {
            error = AccountStringIds.qihoo_accounts_valid_password_error_blankspace;
        } else if (!password.matches("\\p{ASCII}*")) {
            error = AccountStringIds.qihoo_accounts_valid_password_error_chinese;
        } else if (password.length() < 6) {
            error = AccountStringIds.qihoo_accounts_valid_password_error_length_short;
        } else if (password.length() > 20) {
            error = AccountStringIds.qihoo_accounts_valid_password_error_length_long;
        }
        return check(context, error);
    }

    public static boolean checkCaptcha(Context context, String captcha) {
        return check(context, TextUtils.isEmpty(captcha) ? AccountStringIds.qihoo_accounts_image_captcha_null : 0);
    }

    public static boolean checkEmail(Context context, String email) {
        int error = 0;
        if (TextUtils.isEmpty(email)) {
            error = AccountStringIds.qihoo_accounts_valid_email_error_null;
        } else if (email.contains(" ")) {
            error = AccountStringIds.qihoo_accounts_valid_email_error_blankspace;
        } else if (!email.matches("[^@]+@[^@]+\\.[^@]+")) {
            error = AccountStringIds.qihoo_accounts_valid_email_error_no_email;
        }
        return check(context, error);
    }

    public static boolean checkPhone(Context context, String phone) {
        int error = 0;
        if (TextUtils.isEmpty(phone)) {
            error = AccountStringIds.qihoo_accounts_valid_phone_error_null;
        } else if (phone.contains(" ")) {
            error = AccountStringIds.qihoo_accounts_valid_phone_error_blankspace;
        } else if (StringUtils.checkPhone(phone) != 0) {
            error = AccountStringIds.qihoo_accounts_valid_phone_error_no_number;
        }
        return check(context, error);
    }

    /**
     * Zero means no error; any other value is a string resource id, which is toasted before false
     * is returned.
     */
    private static boolean check(Context context, int error) {
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
        }
        return error == 0;
    }

    /**
     * The dialog is shown before it is returned, and the caller keeps it to close later through
     * dismissDialog or closeDialog.
     */
    public static CaptchaCountdown showLoadingDialog(Context context, int from) {
        CaptchaCountdown dialog = new CaptchaCountdown(context);
        dialog.setMessage(context.getText(DOING[from]));
        dialog.show();
        return dialog;
    }

    /**
     * For results that may arrive after the page's activity has finished.
     */
    public static void dismissDialog(Context context, Dialog dialog) {
        // A context that is not an activity always closes the dialog; a finishing activity leaves
        // it as it is.
        if (!(context instanceof Activity && ((Activity) context).isFinishing())) {
            closeDialog(dialog);
        }
    }

    public static void closeDialog(Dialog dialog) {
        // A null or already hidden dialog is ignored, so a second call does nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A toast with the server's message, or one chosen by the code when the server sent none.
     */
    public static void showError(Context context, int from, int errType, int errCode, String msg) {
        Toast.makeText(context, errorMessage(context, from, errType, errCode, msg), Toast.LENGTH_SHORT).show();
    }

    private static CharSequence errorMessage(Context context, int from, int errType, int errCode, String msg) {
        // Any non-empty server text wins over the code tables below.
        if (!TextUtils.isEmpty(msg)) {
            return msg;
        }
        int id;
        // Network problems are checked first, so errType 10001 gives the no-network text whatever
        // the code is.
        if (errType == 10001 || errCode == 20100 || errCode == 201011) {
            id = AccountStringIds.qihoo_accounts_dialog_error_no_network;
        } else if (errCode == 20012 || errCode == 20017) {
            id = AccountStringIds.qihoo_accounts_dialog_error_ssl_exception;
        } else if (errCode == 201010) {
            id = AccountStringIds.qihoo_accounts_register_error_license;
        } else if (errCode == 20001 || errCode == 20002) {
            id = AccountStringIds.qihoo_accounts_dialog_error_bad_data;
        } else {
            // Unmatched codes fall back by page: from 1, 3 and 4 have their own text, and every
            // other page (2, 5, 6) gets the generic message. Example: errCode 1, from 4 and an
            // empty msg give the send-again default.
            id = from == 1 ? AccountStringIds.qihoo_accounts_dialog_error_login_message_default
                    : from == 3 ? AccountStringIds.qihoo_accounts_dialog_error_commit_captcha_message_default
                    : from == 4 ? AccountStringIds.qihoo_accounts_dialog_error_send_again_message_default
                    : AccountStringIds.qihoo_accounts_dialog_error_message_default;
        }
        return context.getText(id);
    }

    /**
     * An error dialog whose title, OK and cancel views carry the add_accounts_dialog_error_* ids
     * and report their clicks to the page. For an account already registered (201012 to 201014)
     * OK logs in with it; for a mail still to activate (20109) OK opens the activation page; on
     * the activation page (20108) cancel sends the mail again and OK logs in.
     */
    public static Dialog showErrorDialog(Context context, View.OnClickListener page, int from, int errType,
            int errCode, String msg) {
        // These are the default text and labels; the branches below replace them for the special
        // codes.
        CharSequence text = errorMessage(context, from, errType, errCode, msg);
        CharSequence ok = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_confirm);
        CharSequence cancel = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_cancel);
        // The message is built as a first part, then the server msg, then a last part. 201014 uses
        // the e-mail first part, and 201012 or 201013 use the mobile one.
        if (errCode >= 201012 && errCode <= 201014) {
            text = context.getString(errCode == 201014 ? AccountStringIds.qihoo_accounts_dialog_error_reg_email_message_default_first
                    : AccountStringIds.qihoo_accounts_dialog_error_reg_mobile_message_default_first)
                    + msg + context.getString(AccountStringIds.qihoo_accounts_dialog_error_reg_message_default_last);
            ok = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_confirm_reg);
            cancel = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_cancel_reg);
        } else if (errCode == 20109) {
            // dialogUrl holds the value from the last setDialogUrl call; if there was none, it is
            // empty and only the message and a blank line show.
            text = context.getString(AccountStringIds.qihoo_accounts_dialog_error_message_active) + "\n" + dialogUrl;
            ok = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_confirm_login_active);
            cancel = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_cancel_login_active);
        } else if (errCode == 20108) {
            text = context.getText(AccountStringIds.qihoo_accounts_register_email_active_tips);
            ok = context.getText(AccountStringIds.qihoo_accounts_dialog_error_btn_confirm_reg);
            // This label is a literal, not a string resource.
            cancel = "重新发送";
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The title view gets an id and the page listener, like the buttons. Its text is the login
        // title for from 1, the activation title for from 6 and the register title otherwise.
        addView(layout, new TextView(context), IdRes.add_accounts_dialog_error_title_icon, context.getText(from == 1
                ? AccountStringIds.qihoo_accounts_dialog_error_login_title : from == 6
                ? AccountStringIds.qihoo_accounts_dialog_error_active_title : AccountStringIds.qihoo_accounts_dialog_error_reg_title), page);
        // The message has no id and no listener, so clicks on it are not reported.
        addView(layout, new TextView(context), View.NO_ID, text, null);
        // The buttons only report clicks to page by their ids. Nothing here dismisses the dialog,
        // so the page has to keep the returned Dialog to close it.
        addView(layout, new Button(context), IdRes.add_accounts_dialog_error_ok_btn, ok, page);
        addView(layout, new Button(context), IdRes.add_accounts_dialog_error_cancel_btn, cancel, page);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }

    /**
     * Sets the id, text and listener before adding, so the views appear top to bottom in call
     * order.
     */
    private static void addView(LinearLayout layout, TextView view, int id, CharSequence text, View.OnClickListener l) {
        view.setId(id);
        view.setText(text);
        view.setOnClickListener(l);
        layout.addView(view);
    }

    /**
     * Empties and focuses the code field of a page that was just opened.
     */
    public static void prepareInput(Context context, EditText input) {
        // Null text clears the field. Focus comes before showSoftInput because the keyboard is
        // requested for that view.
        input.setText(null);
        input.requestFocus();
        showSoftInput(context, input);
    }

    /**
     * The send-again button stays disabled for 60 s after a code was sent, counting down.
     */
    public static void startSendCountdown(final Context context, final Button button) {
        button.setEnabled(false);
        // Runs 60 seconds with a tick each second. left / 1000 truncates, so 59999 ms left shows
        // 59.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long left) {
                button.setText(context.getString(AccountStringIds.qihoo_accounts_register_down_sms_captcha_send_time_first)
                        + (left / 1000) + context.getString(AccountStringIds.qihoo_accounts_register_down_sms_captcha_send_time_last));
            }

            @Override
            public void onFinish() {
                // Restores the normal label and re-enables the button only once the full 60 s have
                // passed.
                button.setText(AccountStringIds.qihoo_accounts_register_down_sms_captcha_send_click);
                button.setEnabled(true);
            }
        }.start();
    }

    private static SharedPreferences prefs(Context context) {
        // One private preferences file holds every value kept here between pages.
        return context.getSharedPreferences("qihoo_accounts", Context.MODE_PRIVATE);
    }

    public static void setRegisterAccount(Context context, String account) {
        // commit writes synchronously before it returns.
        prefs(context).edit().putString("register_account", account).commit();
    }

    public static String getRegisterAccount(Context context) {
        // Defaults to an empty string when no account was stored.
        return prefs(context).getString("register_account", "");
    }

    public static void setRegisterPassword(Context context, String password) {
        prefs(context).edit().putString("register_password", password).commit();
    }

    public static String getRegisterPassword(Context context) {
        return prefs(context).getString("register_password", "");
    }

    public static void setDialogUrl(Context context, String url) {
        // The field is static, so the value applies to every later dialog in the process until it
        // is replaced.
        dialogUrl = url;
    }

    /**
     * Remembers the account of a login or registration for the login page's drop-down.
     */
    public static void handleLoginResult(Context context, TokenInfo result) {
        // Copies the stored set because the one returned by getStringSet must not be changed.
        // Adding to a HashSet drops a clientId that is already there.
        Set<String> accounts = new HashSet<String>(getAccounts(context));
        accounts.add(result.clientId);
        prefs(context).edit().putStringSet("accounts", accounts).commit();
    }

    public static Set<String> getAccounts(Context context) {
        // Returns a new empty set when nothing is stored.
        return prefs(context).getStringSet("accounts", new HashSet<String>());
    }

    public static void openUrl(Context context, String url) {
        // Any app that handles ACTION_VIEW for the parsed URI can open it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void startLoadingAnimation(Context context, ImageView image) {
        // Loads the animation resource on each call and starts it on the image.
        image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading));
    }
}
