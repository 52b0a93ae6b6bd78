/*
 * Registers an account by upstream SMS. requestCode validates input and environment, derives a
 * randCode from the time and device ID, and texts it to a fixed number. SmsSendResultReceiver then
 * records sendTime and schedules checkRunnable. Each run sends one CheckRegResultTask, which
 * reports through callback or reschedules until 35 seconds after sendTime. destroy cancels queued
 * checks and drops the receiver.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo360.accounts.base.utils.MultiSimUtil;

/**
 * 在手机上短信注册账号。
 */
public class SmsRegister extends AccountActionBase {

    /**
     * Registered on the first send and unregistered after one send result, on a send exception, or
     * in destroy; null means no receiver is registered.
     */
    SmsSendResultReceiver sentReceiver = null;

    /**
     * Built on the first status check and reused by later polls.
     */
    CheckSmsRegRequest checkRequest = null;

    String randCode = null;
    /**
     * Set when the SMS is reported sent; the polling timeout is measured from it.
     */
    long sendTime = 0;//millis

    private boolean multiSim = false;
    TokenInfo userInfo = null;

    final SmsRegisterListener callback;

    /**
     * A single shared instance, so removeCallbacks in destroy finds any queued poll.
     */
    final Runnable checkRunnable = new CheckResultRunnable(this);

    public SmsRegister(Context context, ApiRequest appConfig,
                       SmsRegisterListener listener) {
        super(context, appConfig);

        callback = listener;
        MultiSimUtil.init(context);
        multiSim = MultiSimUtil.isMultiSimCard(context);
    }

    private String buildSmsContent(String password, String randCode) {
        // {password hash or auto}##{rand code}##{app key}##no

        StringBuffer sb = new StringBuffer();
        // Example: a null or empty password yields auto##<randCode>##<from>##no; any other
        // password puts its MD5 in the first field.
        if (password == null || "".equals(password)) {//自动注册不需要密码
            sb.append("auto");
        } else {
            sb.append(Md5Util.md5(password));
        }
        sb.append("##");
        sb.append(randCode);
        sb.append("##");
        sb.append(appInfo.from);
        sb.append("##");
        sb.append("no");

        return sb.toString();
    }

    private void sendSms(String destinationAddress, String text, MultiSimUtil.SimNo mask) {
        if (DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister", "[sendSMS]receiverNumber:" + destinationAddress + " msg:" + text);
        }
        // Registering before sending ensures the broadcast fired through sentPending has a
        // receiver; a later send while one is registered reuses it.
        if (sentReceiver == null) {
            sentReceiver = new SmsSendResultReceiver(this);
            mContext.registerReceiver(sentReceiver, sentReceiver.getFilter());
        }
        Intent in = new Intent("SENT_SMS_ACTION");
        PendingIntent sentPending = PendingIntent.getBroadcast(mContext, 0, in, 0);

        // A null SIM selection uses the default SmsManager. Otherwise MultiSimUtil sends through
        // the chosen SIM, and exceptions from that path are not caught here.
        if (mask == null) {
            try {
                SmsManager sms = SmsManager.getDefault();
                sms.sendTextMessage(destinationAddress, null, text, sentPending, null);
                if (DEBUG) {
                    Log.d("ACCOUNT.UpSmsRegister", "[sendSMS]send sms:" + destinationAddress + " text:" + text);
                }
            } catch (Exception e) {
                if (DEBUG) {
                    Log.e("ACCOUNT.UpSmsRegister", "[sendSMS]Cannot send sms - Exception:" + e.toString());
                }
                // The send failed before any result broadcast, so the receiver is dropped here
                // rather than left registered.
                if (sentReceiver != null) {
                    mContext.unregisterReceiver(sentReceiver);
                    sentReceiver = null;
                }

                if (callback != null) {
                    callback.onError(10002, 20005, null, null);
                }
            }
        } else {
            MultiSimUtil.sendSms(mContext, destinationAddress, text, sentPending, mask);
        }
    }

    public void requestCode(String password, MultiSimUtil.SimNo sim) {
        // TextUtils.isEmpty covers both null and empty, so a missing password throws instead of
        // calling back.
        if (TextUtils.isEmpty(password)) {
            if (DEBUG) {
                Log.d("ACCOUNT.UpSmsRegister", "password is empty");
            }
            throw new MissingParamException("password is empty");
        }

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            if (DEBUG) {
                Log.d("ACCOUNT.UpSmsRegister", "network not available");
            }
            if (callback != null) {
                callback.onError(10002, 20100,
                        null, null);
            }
            return;
        }

        if (!CertUtil.isCertValid()) {
            if (DEBUG) {
                Log.d("ACCOUNT.UpSmsRegister", "invalid device date, can't make ssl session");
            }
            if (callback != null) {
                callback.onError(10002, 20012,
                        null, null);
            }
            return;
        }

        this.password = password;

        //1.获得IMEI
        String imei = "";
        // Reading the device ID can throw, for example without the phone-state permission; any
        // Throwable leaves imei empty, and registration continues with a time-only seed.
        try {
            TelephonyManager t = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            imei = t.getDeviceId();
        } catch (Throwable e) {
            if (DEBUG) {
                Log.e("ACCOUNT.UpSmsRegister", "exception", e);
            }
        }

        //2.生成randCode
        String tempStr = Long.toString(System.currentTimeMillis()) + imei;
        // randCode is the MD5 of the millisecond timestamp followed by the IMEI; the status-check
        // request is later built from it.
        randCode = Md5Util.md5(tempStr);

        //3.拼接sms内容
        String smsText = buildSmsContent(this.password, randCode);
        if (DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister", "starting send sms: content=" + smsText
                    + " len=" + smsText.length() + " randCode=" + randCode);
        }

        //5.启动发短信
        sendSms("10690133603", smsText, sim);
    }

    /**
     * Stops waiting for the send result and for the registration result.
     */
    public void destroy() {
        // Only queued runs are removed; a status task already started is not cancelled here.
        mHandler.removeCallbacks(checkRunnable);
        if (sentReceiver != null) {
            mContext.unregisterReceiver(sentReceiver);
            sentReceiver = null;
        }
    }

    /**
     * Registers with the given password, which must not be null.
     */
    public void register(String password) {
        // Only null is rejected here; an empty password passes this check and is then rejected by
        // requestCode, also as MissingParamException.
        if (password == null) {
            throw new MissingParamException("Parameter 'Password' not set before call register");
        }

        if (DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister", "[register]password:******");
        }
        requestCode(password, null);
    }
}
