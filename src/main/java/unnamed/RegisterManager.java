/*
 * Registers a phone number by downlink SMS. register checks network, blank input and certificate
 * time in that order, stores the trimmed phone in fT and the password in fU, then runs an SMS
 * request task. startListeningSms registers an SmsReceiver and a 30-second timeout unless
 * onlyRequestSms is set. onCaptchaSmsReceived tears both down and calls registerWithCaptcha, which
 * sends the final registration with the stored credentials. The receiver field is shared with
 * TimeoutRunnable; whichever path runs first unregisters it and sets it to null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.accounts.api.auth.BaseSmsRegister;

public class RegisterManager extends BaseSmsRegister {
	SmsReceiver receiver = null;

	SessionListener listener;

	boolean onlyRequestSms = false;

	public RegisterManager(Context context, AppConfig config, SessionListener listener) {
		super(context, config);
		this.listener = listener;
	}

	/**
	 * One shared instance, so removeCallbacks in onCaptchaSmsReceived cancels exactly the timeout
	 * that startListeningSms posted.
	 */
	private final Runnable timeoutRunnable = new TimeoutRunnable(this);

	final void startListeningSms() {
		// The flag comes from the most recent register call.
		if (onlyRequestSms) {
			if (DEBUG) {
				Log.d("ACCOUNT.DownSmsRegister", "[DownSMSWrapper|startListenSMS]Only request sms, do not need listen sms!");
			}
		} else {
			if (DEBUG) {
				Log.d("ACCOUNT.DownSmsRegister", "[DownSMSWrapper|startListenSMS]register receiver");
			}
			receiver = new SmsReceiver(this);
			mContext.registerReceiver(receiver, receiver.getIntentFilter());
			// stop listening if no SMS arrives within 30 seconds
			mHandler.postDelayed(timeoutRunnable, 30000L);
		}
	}

	final void onCaptchaSmsReceived(String captcha) {
		if (DEBUG) {
			Log.d("ACCOUNT.DownSmsRegister", "[onCaptchaSMSReceived]captcha:" + captcha);
		}

		// The timeout may already have unregistered and cleared the receiver, so it is
		// unregistered only when still set.
		if (receiver != null) {
			mContext.unregisterReceiver(receiver);
			receiver = null;
		}
		mHandler.removeCallbacks(timeoutRunnable);
		registerWithCaptcha(captcha);
	}

	public void setListener(SessionListener listener) {
		this.listener = listener;
	}

	public void register(String username, String password,
			boolean onlyRequestCaptcha) {

		if (DEBUG) {
			Log.d("ACCOUNT.DownSmsRegister", "[register]phoneNumber:" + username);
		}

		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			if (listener != null) {
				listener.onError(10002, 20100, null);
			}
			return;
		}

		// The username must not be blank, but the password only must not be empty, so a password
		// of "  " passes; both failures report 10002/20015.
		if (StringUtils3.isBlank(username) || TextUtils.isEmpty(password)) {
			if (listener != null) {
				listener.onError(10002, 20015, null);
			}
			return;
		}
		if (!CertUtil.isInValidTime()) {
			if (DEBUG) {
				Log.d("ACCOUNT.DownSmsRegister", "[register]Out of cert's valid time!");
			}
			if (listener != null) {
				listener.onError(10002, 20012, null);
			}
			return;
		}

		// Only the username is trimmed; the password is stored exactly as typed and reused by
		// registerWithCaptcha.
		this.fT = username.trim();
		this.fU = password;
		// Stored before the task starts, so startListeningSms sees the value from this call.
		onlyRequestSms = onlyRequestCaptcha;

		RequestData sessionData = new SmsRequestData(mContext, fS, fT, 2);
		new SmsRequestTask(this, mContext, sessionData).execute();
	}

	public void registerWithCaptcha(String captcha) {
		if (DEBUG) {
			Log.d("ACCOUNT.DownSmsRegister", "[register]captcha:" + captcha);
		}
		// register must have stored credentials first; this check runs before the network and
		// captcha checks, so a missing call throws instead of reporting through the listener.
		if (fT == null || fU == null) {
			throw new ParameterNotSetException();
		}
		if (!NetworkUtil.isNetworkAvailable(mContext)) {
			if (listener != null) {
				listener.onError(10002, 20100, null);
			}
			return;
		}
		if (StringUtils3.isBlank(captcha)) {
			if (listener != null) {
				listener.onError(10002, 20015, null);
			}
			return;
		}

		// Built with a null third argument, then filled through setRegisterParams; the cast is
		// needed because the variable is typed as RequestData.
		RequestData data = new RegisterRequestData(mContext, fS, null);
		((RegisterRequestData) data).setRegisterParams(fT, fU, captcha, null);
		new RegisterTask(this, mContext, data).execute();
	}

}
