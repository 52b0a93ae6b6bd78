/*
 * Starts a captcha download, with results delivered through a CaptchaHandler built on the supplied
 * Looper. requestCaptcha builds a CaptchaRequest and runs a CaptchaFetchTask that posts to
 * captchaHandler, and each call starts a new task.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;

public class CaptchaFetcher {
    private final Context mContext;
    final LoginCallback captchaCallback;
    final CaptchaHandler captchaHandler;
    private final AccountApi appInfo;

    public CaptchaFetcher(Context context, AccountApi appInfo, Looper looper, LoginCallback callback) {
        this.mContext = context;
        this.appInfo = appInfo;
        this.captchaHandler = new CaptchaHandler(this, looper);
        this.captchaCallback = callback;
    }

    public final void requestCaptcha() {
        CaptchaRequest req = new CaptchaRequest(this.mContext, this.appInfo);
        ArrayList<String> headerList = new ArrayList();
        // Names the response header the task later reads as the captcha's content type.
        headerList.add("sc");
        new CaptchaFetchTask(this, this.mContext, null, req, headerList).execute(new Void[0]);
    }
}
