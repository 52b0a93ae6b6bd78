/*
 * Shared base for account actions, holding the context, request config, a Handler bound to the
 * constructing thread's Looper, and the credentials that subclasses set.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

abstract class AccountActionBase {
    protected static final boolean DEBUG = LogConfig.DEBUG;
    protected ApiRequest appInfo;
    protected Handler mHandler;
    protected Context mContext;
    protected String password;
    protected String phoneNumber;

    public AccountActionBase(Context context, ApiRequest appInfo) {
        this.mHandler = new Handler();
        this.mContext = context;
        this.appInfo = appInfo;
    }
}
