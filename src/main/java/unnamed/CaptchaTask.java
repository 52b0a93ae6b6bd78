/*
 * Receives the captcha response body as bytes and turns it into a CaptchaInfo (image bytes plus
 * the sc header), or an error code, for CaptchaManager's handler.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

/**
 * Both outcomes are posted to owner.handler, not called directly, so CaptchaListener runs on the
 * manager's Looper.
 */
class CaptchaTask extends HttpBytesTask {
	final CaptchaManager owner;

	CaptchaTask(CaptchaManager owner, Context context,
			Map<String, String> headers, AccountRequest data,
			ArrayList<String> requestHeaderNames) {
		super(context, headers, data, requestHeaderNames);
		this.owner = owner;
	}

	@Override
	protected void onBytesReceived(byte[] bytes) {
		if (LogConfig.DEBUG_LOG_ENABLED)
			Log.d("ACCOUNT.Captcha", "get captcha ok, bytes=" + bytes.length);
		if (LogConfig.DEBUG_LOG_ENABLED)
			Log.d("ACCOUNT.Captcha", "get captcha ok, headers=" + getHeaders());
		CaptchaInfo info = new CaptchaInfo();
		info.imageData = bytes;
		// Map.get gives null if the response had no sc header, so info.sc can be null while
		// imageData is set.
		info.sc = getHeaders().get("sc");
		owner.handler.obtainMessage(CaptchaHandler.MSG_DELIVER_SUCCESS, info)
				.sendToTarget();
	}

	@Override
	public void onError(int errorCode) {
		if (LogConfig.ERROR_LOG_ENABLED) {
			Log.e("ACCOUNT.Captcha", "get captcha fail, code=" + errorCode);
		}
		// arg1 carries 10000 and arg2 the task's error code; CaptchaHandler passes on only arg2.
		owner.handler.obtainMessage(CaptchaHandler.MSG_DELIVER_ERROR,
				10000, errorCode).sendToTarget();
	}
}
