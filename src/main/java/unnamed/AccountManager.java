/*
 * Keeps one signed-in user for the process, saves it in the "account" SharedPreferences file, and
 * reports login (0) and logout (1) to registered AccountListeners. init restores a saved session
 * and, if one exists, starts the SDK token refresh through ServiceStarter. onLoginSuccess saves a
 * new session and starts the profile and user-info tasks. Logout goes through worker threads and
 * the handler: logout looks up the matching stored account, message 1 leads to login, which
 * removes that account and posts message 2, and onAccountStored then clears the session and starts
 * the cloud sync.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Handler;

import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.pe.ui.CallBuildinLogActivity;
import com.qihoo360.pe.ui.CustomSelectAccountsActivity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AccountManager {
    private static final String TAG = AccountManager.class.getSimpleName();

    /**
     * Created lazily under LOCK by getInstance; the private constructor leaves no other way to
     * build one.
     */
    private static AccountManager instance;
    /**
     * Null until init runs, yet every preference access, toast and worker task reads it, so init
     * must come before any other call.
     */
    Context mContext;
    /**
     * Holds five empty strings until a login or a saved session fills it. saveLoginState swaps in
     * a new object, while loadLoginState and updateHeadUrl change this one in place, so a
     * reference kept from getCurrentUser goes stale after a login or logout.
     */
    UserAccount currentUser = new UserAccount("", "", "", "", "");
    /**
     * Mirrors the is_login preference: set by loadLoginState, onLoginSuccess and performLogout.
     */
    private boolean loggedIn;

    // 帐号供用信息服务
    UserApi accountInfo = new UserApi();

    /**
     * LoginHandler calls Handler's no-argument constructor, so it binds to the Looper of the
     * thread that first calls getInstance. That thread must have a Looper, and every message
     * posted by the worker tasks is handled there.
     */
    final Handler handler = new LoginHandler(this);

    /**
     * Guards only the creation of instance in getInstance.
     */
    static final Object LOCK = new Object();

    // 监听列表
    private Set listeners = new HashSet();

    private AccountManager() {
    }

    /**
     * Listeners live in a HashSet, so each one is called once in no set order. A listener must not
     * add or remove listeners from inside onLoginStateChanged, because changing the set during
     * this loop makes the iterator throw ConcurrentModificationException.
     */
    private void notifyListeners(int i) {
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            AccountListener listener = (AccountListener) iter.next();
            listener.onLoginStateChanged(i);
        }
    }

    /**
     * The caller picks add_type: startLogin passes 65280, while loginDefault and selectAccount
     * pass 255. The Intent is built on the application context but started from the given
     * activity.
     */
    private void startLogActivity(Activity activity, int i, String s) {
        Intent intent = new Intent(activity.getApplicationContext(), CallBuildinLogActivity.class);
        intent.putExtra("add_type", i);
        intent.putExtra("client_auth_from", "your_client_id");
        intent.putExtra("client_auth_sign_key", "your_sign_key");
        intent.putExtra("client_auth_crypt_key", "your_crypt_key");
        activity.startActivity(intent);
    }

    /**
     * Writes all six keys in one commit. On logout the account passed in is all empty strings, so
     * every stored field is overwritten with "".
     */
    private void saveLoginState(UserAccount currentAccount, boolean loginFlag) {
        currentUser = currentAccount;
        Context context = mContext;
        String name = "account";
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        boolean b = loginFlag;
        String s = "is_login";
        editor.putBoolean(s, b);
        String s1 = currentAccount.getQid();
        String s2 = "qid";
        editor.putString(s2, s1);
        String s3 = currentAccount.getUserName();
        String s4 = "user_name";
        editor.putString(s4, s3);
        String s5 = currentAccount.getUrl();
        String s6 = "head_url";
        editor.putString(s6, s5);
        String s7 = currentAccount.getQToken();
        String s8 = "q";
        editor.putString(s8, s7);
        String s9 = currentAccount.getToken();
        String s10 = "t";
        editor.putString(s10, s9);
        editor.commit();
    }

    /**
     * Reached through handler message 2 after AccountStoreTask has removed the account. It ends the
     * session and passes that qid on as the cloud sync argument.
     */
    final void onAccountStored(String s) {
        clearLogin(s);
    }

    /**
     * s is the removed account's qid, or "" when logout found no matching stored account.
     */
    private void startCloudSync(String s) {
        QuestionApi questionApi = new QuestionApi();
        new CloudSyncThread(this, questionApi, s).start();
    }

    /**
     * loggedIn is cleared and the empty session saved before listeners hear code 1, so isLoggedIn
     * already returns false inside their callbacks.
     */
    private void performLogout(String s) {
        boolean bool = false;
        loggedIn = bool;
        UserAccount currentAccount = new UserAccount("", "", "", "", "");
        saveLoginState(currentAccount, bool);
        UiUtils.showToast(mContext, "退出登录");
        notifyListeners(1);
        startCloudSync(s);
    }

    /**
     * When offline, this shows a toast and returns false, so each public entry point that checks
     * it does nothing else offline.
     */
    private boolean isNetworkAvailable() {
        Context context = mContext;
        String s = "网络未连接，请检查网络";
        boolean b;
        if (!NetworkUtil.isNetworkAvailable(context)) {
            b = false;
            UiUtils.showToast(context, s);
        } else {
            b = true;
        }
        return b;
    }

    /**
     * The store lookup runs on a worker thread, and its result comes back to the handler as
     * message 1.
     */
    private void refreshLocalAccount() {
        new Thread(new LocalAccountFinder(this)).start();
    }

    final void onAccountSaved() {
    }

    /**
     * The thread reads currentUser's qid when it runs, so it uses whatever session is current at
     * that moment.
     */
    final void syncUserInfo() {
        QuestionApi questionApi = new QuestionApi();
        new UserInfoSyncThread(this, questionApi).start();
    }

    /**
     * When is_login is false, currentUser keeps its empty strings and no SDK work starts. When it
     * is true, each missing key reads as "" and the token refresh starts.
     */
    private void loadLoginState() {
        SharedPreferences pref = mContext.getSharedPreferences("account", Context.MODE_PRIVATE);
        String s = "is_login";
        boolean bool = false;
        loggedIn = pref.getBoolean(s, bool);
        if (loggedIn) {
            String defVal = "user_name";
            String userName = pref.getString(defVal, "");
            currentUser.setUserName(userName);
            String s2 = "qid";
            String qid = pref.getString(s2, "");
            currentUser.setQid(qid);
            String s3 = "head_url";
            String url = pref.getString(s3, "");
            currentUser.setUrl(url);
            String s4 = "q";
            String qToken = pref.getString(s4, "");
            currentUser.setQToken(qToken);
            String s5 = "t";
            String token = pref.getString(s5, "");
            currentUser.setToken(token);
            syncFromAccount();
        }
    }

    /**
     * Runs getUserInfo in the background; parseUserInfo may then start checkUserInfo on the main
     * thread.
     */
    private void fetchUserInfo() {
        new UserInfoFetchTask(this).execute(new Void[0]);
    }

    final void checkUserInfo() {
        new UserInfoCheckTask(this).execute(new Void[0]);
    }

    /**
     * Every caller gets the same object, but getInstance does not call init.
     */
    public static AccountManager getInstance() {
        synchronized (LOCK) {
            if (instance != null) {
                AccountManager inst = instance;
                return inst;
            }
            instance = new AccountManager();
        }
        AccountManager inst = instance;
        return inst;
    }

    /**
     * AccountSdk.init runs on a worker thread, while the SDK connection it creates posts its
     * callbacks to the main looper.
     */
    private void syncFromAccount() {
        Runnable starter = new ServiceStarter(this);
        new Thread(starter).start();
    }

    final void onAccountSelected(QihooAccount account) {
        login(account);
    }

    /**
     * With an account, AccountStoreTask removes it from the local store and posts message 2, which
     * leads to clearLogin with its qid. With null, clearLogin("") runs at once, so the session is
     * still ended when no stored account matched.
     */
    private void login(QihooAccount account) {
        String s = "";
        if (account != null) {
            new Thread(new AccountStoreTask(this, account)).start();
        } else {
            clearLogin(s);
        }
    }

    /**
     * AccountRemoveTask stores the account in the local store and then posts message 4; a null
     * account starts nothing.
     */
    private void saveAccountAsync(QihooAccount qihooAccount) {
        if (qihooAccount != null) {
            new Thread(new AccountRemoveTask(this, qihooAccount)).start();
        }
    }

    /**
     * Same as loginDefault except for add_type 65280.
     */
    public void startLogin(Activity activity) {
        if (isNetworkAvailable()) {
            startLogActivity(activity, 65280, "");
        }
    }

    /**
     * Opens the login page; when offline, nothing happens except the toast.
     */
    public void loginDefault(Activity activity) {
        if (isNetworkAvailable()) {
            startLogActivity(activity, 255, "");
        }
    }

    /**
     * account must be non-null, since its fields are read directly. The session is saved and
     * loggedIn set before the tasks start, because UserInfoSyncThread reads the qid from
     * currentUser. With showLoginState false, no toast appears and listeners are not told.
     */
    public void onLoginSuccess(QihooAccount account, boolean showLoginState) {
        String event = "0313";
        Context context = mContext;
        LogStatistics.incrementCount(event, context);
        String s = account.accountName;
        String s1 = account.qid;
        String s2 = account.loginToken;
        String s3 = account.sessionToken;
        String s4 = account.getAvatarUrl();
        UserAccount userAccount = new UserAccount(s, s1, s2, s3, s4);
        boolean bool = true;
        loggedIn = bool;
        saveLoginState(userAccount, bool);
        saveAccountAsync(account);
        syncUserInfo();
        fetchUserInfo();
        if (showLoginState) {
            showLoginSuccess();
        }
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    /**
     * After the synchronous commit the value is read back, so currentUser matches what is stored.
     * Passing null to putString removes the key, which leaves the URL as "".
     */
    public void updateHeadUrl(String s) {
        Context context = mContext;
        String name = "account";
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        String key = "head_url";
        editor.putString(key, s);
        editor.commit();
        String defVal = "";
        String defString = pref.getString(key, defVal);
        currentUser.setUrl(defString);
    }

    /**
     * is_login is committed false on its own before performLogout rewrites every key, so the flag
     * is cleared even before the full reset is saved.
     */
    public void clearLogin(String s) {
        Context context = mContext;
        String name = "account";
        SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = pref.edit();
        String key = "is_login";
        boolean value = false;
        editor.putBoolean(key, value);
        editor.commit();
        performLogout(s);
    }

    /**
     * The SSO service is started before it is asked for accounts. With at least one account, a
     * chooser opens with request code 13838 for the activity's onActivityResult. With none, the
     * login page opens with add_type 255.
     */
    public void selectAccount(Activity activity) {
        boolean connected = isNetworkAvailable();
        if (connected) {
            startAccountService();
            QihooAccount[] accounts = SsoManager.getInstance().getAccounts();
            if ((accounts != null) && (accounts.length > 0)) {
                Intent intent = new Intent(activity, CustomSelectAccountsActivity.class);
                intent.putExtra("accounts", accounts);
                int requestCode = 13838;
                activity.startActivityForResult(intent, requestCode);
            } else {
                startLogActivity(activity, 255, "");
            }
        }
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }

    public String getToken() {
        return currentUser.getToken();
    }

    public void startAccountService() {
        SsoManager.getInstance().start();
    }

    public void stopAccountService() {
        SsoManager.getInstance().stop();
    }

    public void showLoginSuccess() {
        String msg = "登录成功";
        UiUtils.showToast(mContext, msg);
        notifyListeners(0);
    }

    /**
     * Offline, only the toast appears and the session stays as it is.
     */
    public void logout() {
        boolean connected = isNetworkAvailable();
        if (connected) {
            refreshLocalAccount();
        }
    }

    public String getUserName() {
        return currentUser.getUserName();
    }

    public String getQid() {
        return currentUser.getQid();
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * A qid of "12345" gives 12345L. After logout the qid is "", which makes parseLong throw
     * NumberFormatException.
     */
    public long getQidAsLong() {
        return Long.parseLong(currentUser.getQid());
    }

    public String getHeadUrl() {
        return currentUser.getUrl();
    }

    /**
     * Returns the live object, the same one getUser returns.
     */
    public UserAccount getCurrentUser() {
        return currentUser;
    }

    public UserAccount getUser() {
        return currentUser;
    }

    public String getQToken() {
        return currentUser.getQToken();
    }

    /**
     * mContext is set first because loadLoginState reads preferences through it.
     */
    public void init(Context context) {
        mContext = context;
        loadLoginState();
    }
}
