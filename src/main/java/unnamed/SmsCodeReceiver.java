/*
 * Broadcast receiver that scans incoming SMS messages for a verification code and writes it into
 * RemoteAppointActivity. Each PDU in the broadcast is parsed on its own; a body must be non-empty,
 * contain "360" and contain the code prefix, followed by at least six characters that are all
 * digits.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.qihoo360.pe.ui.RemoteAppointActivity;

public class SmsCodeReceiver extends BroadcastReceiver {
    final RemoteAppointActivity activity;

    private SmsCodeReceiver(RemoteAppointActivity remoteAppointActivity) {
        this.activity = remoteAppointActivity;
    }

    /**
     * The second argument is not used; both constructors only store the activity.
     */
    public SmsCodeReceiver(RemoteAppointActivity remoteAppointActivity, RemoteSendCodeTask remoteSendCodeTask) {
        this(remoteAppointActivity);
    }

    // Fills in the six-digit code that follows the prefix in an incoming SMS.
    public void onReceive(Context context, Intent intent) {
        // Any exception, such as a null action or missing extras, ends the scan without changing
        // anything.
        try {
            if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
                return;
            }
            // The "pdus" extra holds one raw byte array per message part; each is parsed
            // separately.
            Object[] objArr = (Object[]) intent.getExtras().get("pdus");
            if (objArr != null) {
                for (Object createFromPdu : objArr) {
                    String messageBody = SmsMessage.createFromPdu((byte[]) createFromPdu).getMessageBody();
                    if (!TextUtils.isEmpty(messageBody) && messageBody.contains("360")) {
                        int indexOf = messageBody.indexOf("人工服务验证码为");
                        if (indexOf >= 0) {
                            indexOf += "人工服务验证码为".length();
                            // If the prefix ends at index 10, the code is the characters at
                            // indices 10 to 15, and a body shorter than 16 characters is skipped.
                            int length = indexOf + 6;
                            if (length <= messageBody.length()) {
                                String substring = messageBody.substring(indexOf, length);
                                if (TextUtils.isDigitsOnly(substring)) {
                                    // A later matching PDU in the same broadcast overwrites a code
                                    // set from an earlier one.
                                    RemoteAppointActivity.setVerifyCodeText(this.activity, substring);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
