/*
 * Registers an account using a code delivered by SMS. register validates its input, stores the
 * trimmed number and password, and starts SmsCodeRequestTask. startListenSms registers a
 * DownSmsCaptchaReceiver plus a 30-second timeout unless only sending the SMS was requested. A
 * received code, or a manual registerWithCaptcha call, sends a RegisterRequest through
 * DownSmsRegisterTask. The receiver field and the posted timeout are shared state, torn down by
 * destroy, by the timeout runnable and by onCaptchaSmsReceived.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class DownSmsRegister extends AccountActionBase {
    AccountStateCallback listener;
    /**
     * Non-null only while listening; every teardown path unregisters it and resets it to null, so
     * a later teardown skips unregistering.
     */
    DownSmsCaptchaReceiver smsReceiver = null;
    /**
     * Set by register; when true, startListenSms returns without registering a receiver or posting
     * the timeout.
     */
    boolean requestSmsOnly = false;
    /**
     * Kept as one instance so removeCallbacks cancels exactly the runnable that startListenSms
     * posted.
     */
    private final Runnable timeoutRunnable = new RegisterTimeoutRunnable(this);

    public DownSmsRegister(Context context, ApiRequest appInfo, AccountStateCallback listener) {
        super(context, appInfo);
        this.listener = listener;
    }

    public void setListener(AccountStateCallback listener) {
        this.listener = listener;
    }

    /**
     * Checks run in order (network, then blank number or empty password, then certificate
     * validity), and the first failure reports its code via the listener and stops. With a null
     * listener, a failure is silent.
     */
    public void register(String phoneNumber, String password, boolean sendRegSmsOnly) {
        if (DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[register]phoneNumber:" + phoneNumber);
        }
        if (!NetworkUtil.isNetworkAvailable(this.mContext)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20100, null);
            }
        } else if (StringUtils.isBlank(phoneNumber) || TextUtils.isEmpty(password)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20015, null);
            }
        } else if (!CertUtil.isCertValid()) {
            if (DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[register]Out of cert's valid time!");
            }
            if (this.listener != null) {
                this.listener.onError(10002, 20012, null);
            }
        } else {
            // The trimmed number is used both for the code request and for the later
            // RegisterRequest; the password is stored unchanged.
            this.phoneNumber = phoneNumber.trim();
            this.password = password;
            this.requestSmsOnly = sendRegSmsOnly;
            SendSmsCodeRequest smsRequest = new SendSmsCodeRequest(this.mContext, this.appInfo, this.phoneNumber, 2);
            new SmsCodeRequestTask(this, this.mContext, smsRequest).execute(new Void[0]);
        }
    }

    public void registerWithCaptcha(String captchaEntered) {
        if (DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[register]captcha:" + captchaEntered);
        }
        // Precondition: register must first have passed validation and stored both values,
        // otherwise this throws instead of reporting through the listener.
        if (this.phoneNumber == null || this.password == null) {
            throw new MissingParamException();
        } else if (!NetworkUtil.isNetworkAvailable(this.mContext)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20100, null);
            }
        } else if (StringUtils.isBlank(captchaEntered)) {
            if (this.listener != null) {
                this.listener.onError(10002, 20015, null);
            }
        } else {
            RegisterRequest regRequest = new RegisterRequest(this.mContext, this.appInfo, null);
            regRequest.setSmsAccount(this.phoneNumber, this.password, captchaEntered, null);
            new DownSmsRegisterTask(this, this.mContext, regRequest).execute(new Void[0]);
        }
    }

    final void startListenSms() {
        if (this.requestSmsOnly) {
            if (DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[DownSMSWrapper|startListenSMS]Only request sms, do not need listen sms!");
                return;
            }
            return;
        }
        if (DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[DownSMSWrapper|startListenSMS]register receiver");
        }
        this.smsReceiver = new DownSmsCaptchaReceiver(this);
        // The receiver is stored before the timeout is posted, so the timeout runnable can find it
        // and unregister it.
        this.mContext.registerReceiver(this.smsReceiver, this.smsReceiver.createIntentFilter());
        // Stop waiting for the SMS after 30 seconds
        this.mHandler.postDelayed(this.timeoutRunnable, 30000);
    }

    /**
     * Stops waiting for the code SMS.
     */
    public void destroy() {
        // Removing the timeout first keeps it from firing after teardown and calling onCancel on
        // the listener.
        this.mHandler.removeCallbacks(this.timeoutRunnable);
        if (this.smsReceiver != null) {
            this.mContext.unregisterReceiver(this.smsReceiver);
            this.smsReceiver = null;
        }
    }

    /**
     * Unregisters the receiver and cancels the timeout before registering, so a late timeout
     * cannot cancel a registration already under way.
     */
    final void onCaptchaSmsReceived(String captcha) {
        if (DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[onCaptchaSMSReceived]captcha:" + captcha);
        }
        if (this.smsReceiver != null) {
            this.mContext.unregisterReceiver(this.smsReceiver);
            this.smsReceiver = null;
        }
        this.mHandler.removeCallbacks(this.timeoutRunnable);
        // The SMS code goes through the same checks as a manually entered code, reusing the number
        // and password stored by register.
        registerWithCaptcha(captcha);
    }
}
