/*
 * Static holder for one SDK connection and one token refresh at a time. init creates the
 * connection, whose listener calls loginWithCurrentUser once it connects. That call refreshes the
 * current user's tokens, and SdkRequestListener then clears loggingIn, closes the connection
 * through reset and reports the outcome to callback.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public class AccountSdk {
    private static final String TAG = AccountSdk.class.getSimpleName();
    private static ApiRequest appConfig;
    static QihooAccountManager sdkConnection;
    public static boolean loggingIn;
    /**
     * A value of 3 allows three reconnects in total; reset leaves it as it is.
     */
    static int retriesLeft = 3;
    public static RefreshUserClient loginSession;
    static SdkCallback callback;
    private static Context mContext;
    private static UserAccount sdkUser;
    // SdkConnection 的监听器
    private static final ServiceListener connectionListener = new SdkConnectionListener();
    // 处理此次会话的结果
    private static RefreshUserListener loginListener = new SdkRequestListener();

    public static void init(Context paramContext, SdkCallback paramSdkCallback)
    {
        AccountSdk.callback = paramSdkCallback;
        Log.d(TAG,"try");
        mContext = paramContext;
        // The connection is built only while it is null, so repeated init calls replace just the
        // callback and context; after reset a new connection is made.
        if (sdkConnection == null)
            sdkConnection = new QihooAccountManager(paramContext, connectionListener, paramContext.getMainLooper(), "your_client_id", "your_sign_key", "your_crypt_key");
    }

    public static final void login(UserAccount user, RefreshUserListener callback)
    {
        // A call made while a refresh is still pending is ignored, not queued.
        if (!loggingIn)
        {
            loggingIn = true;
            if (loginSession != null);
            appConfig = new ApiRequest("your_client_id", "your_sign_key", "your_crypt_key");
            loginSession = new RefreshUserClient(mContext, appConfig, mContext.getMainLooper(), callback);
            loginSession.refreshUser(user.getUserName(), user.getQToken(), user.getToken(), null, "m");
        }
    }

    public static void loginWithCurrentUser()
    {
        sdkUser = AccountManager.getInstance().getCurrentUser();
        AccountSdk.login(sdkUser, loginListener);
    }

    static void reset()
    {
        loggingIn = false;
        if (sdkConnection != null)
        {
            sdkConnection.close();
            sdkConnection = null;
        }
    }
}
