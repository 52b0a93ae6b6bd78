/*
 * Background byte download of a captcha that reports to its CaptchaFetcher's handler. Success
 * posts a message with what 0 carrying a RawResponse of the bytes and content type. Failure posts
 * what 1 with arg1 10000 and the error code as arg2.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

class CaptchaFetchTask extends HttpBytesTask {
    final CaptchaFetcher owner;

    CaptchaFetchTask(CaptchaFetcher captchaFetcher, Context context, Map map, AccountRequest accountRequest, ArrayList arrayList) {
        super(context, map, accountRequest, arrayList);
        this.owner = captchaFetcher;
    }

    @Override
    protected void onBytesReceived(byte[] buf) {
        if (LogConfig.DEBUG_CAPTCHA) {
            Log.d("ACCOUNT.Captcha", "get captcha ok, bytes=" + buf.length);
        }
        if (LogConfig.DEBUG_CAPTCHA) {
            Log.d("ACCOUNT.Captcha", "get captcha ok, headers=" + getHeaders());
        }
        RawResponse resp = new RawResponse();
        resp.body = buf;
        // The "sc" header is read as the content type because CaptchaFetcher.requestCaptcha puts
        // it in the header list given to this task.
        resp.contentType = (String) getHeaders().get("sc");
        this.owner.captchaHandler.obtainMessage(0, resp).sendToTarget();
    }

    @Override
    public void onError(int ecode) {
        if (LogConfig.ERROR_CAPTCHA) {
            Log.e("ACCOUNT.Captcha", "get captcha fail, code=" + ecode);
        }
        this.owner.captchaHandler.obtainMessage(1, 10000, ecode).sendToTarget();
    }
}
