package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the Looper passed by CaptchaManager, so CaptchaListener callbacks happen on that thread.
 * what 0 delivers a CaptchaInfo from obj, and what 1 delivers the error code from arg2.
 */
class CaptchaHandler extends Handler {

	public static final int MSG_DELIVER_SUCCESS = 0;

	public static final int MSG_DELIVER_ERROR = 1;

	final CaptchaManager owner;

	CaptchaHandler(CaptchaManager owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_DELIVER_SUCCESS:
			// callback is invoked without a null check, so CaptchaManager must be built with a
			// non-null listener.
			owner.callback.onResult((CaptchaInfo) msg.obj);
			break;
		case MSG_DELIVER_ERROR:
			// Only arg2 is forwarded; CaptchaTask puts 10000 in arg1, and that value is dropped.
			owner.callback.onError(msg.arg2);
			break;
		}

		super.handleMessage(msg);
	}
}
