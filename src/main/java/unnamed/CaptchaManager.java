/*
 * Fetches a captcha image. requestCaptcha builds a CaptchaRequest and runs a CaptchaTask that
 * records the response header named "sc". The task posts its result through handler, so callback
 * is invoked on the given Looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;

public class CaptchaManager {

	private final Context mContext;

	private final ApiRequest config;

	final CaptchaHandler handler;

	final CaptchaListener callback;

	public CaptchaManager(Context context, ApiRequest config, Looper looper,
			CaptchaListener callback) {

		mContext = context;
		this.config = config;
		handler = new CaptchaHandler(this, looper);
		this.callback = callback;
	}

	public final void requestCaptcha() {
		AccountRequest data = new CaptchaRequest(mContext, config);
		ArrayList<String> headers = new ArrayList<String>();
		// The task later reads this exact header name to fill CaptchaInfo.sc, so both names have
		// to match.
		headers.add("sc");
		new CaptchaTask(this, mContext, null, data, headers).execute();
	}

}
