/*
 * startAuth wraps the given cookie in a CheckMobileAppRequest and runs a CSAuthTask that is handed
 * this client, which keeps the listener in a package-visible field. Each call starts a separate
 * task.
 */
package unnamed;

import android.content.Context;

public class CsAuthClient {
    protected static final boolean DEBUG = LogConfig.DEBUG;
    private final Context mContext;
    final CSAuthListener listener;
    private final ApiRequest appInfo;

    public CsAuthClient(Context context, ApiRequest appInfo, CSAuthListener listener) {
        this.mContext = context;
        this.appInfo = appInfo;
        this.listener = listener;
    }

    public void startAuth(String cookie) {
        CheckMobileAppRequest request = new CheckMobileAppRequest(this.mContext, this.appInfo, cookie);
        new CSAuthTask(this, this.mContext, request).execute(new Void[0]);
    }
}
