/*
 * Listens for incoming SMS broadcasts and looks only at messages from one fixed sender. From each
 * such message it takes the first run of six digits and hands it to the owning DownSmsRegister. A
 * message from that sender that has no such run is reported to the register's listener as an error
 * instead. Register the receiver with the filter from createIntentFilter, because onReceive
 * ignores every action except SMS-received.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DownSmsCaptchaReceiver extends BroadcastReceiver {
    /**
     * find() matches the first six consecutive digits anywhere in the body, so "code 1234567"
     * yields "123456"; a longer run of digits is not rejected.
     */
    private final Pattern captchaPattern = Pattern.compile("(\\d{6})");
    final DownSmsRegister downSmsRegister;

    DownSmsCaptchaReceiver(DownSmsRegister downSmsRegister) {
        this.downSmsRegister = downSmsRegister;
    }

    public IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // A high priority asks the system to deliver this ordered broadcast to this receiver ahead
        // of lower-priority receivers.
        filter.setPriority(10000);
        filter.addCategory("android.intent.category.DEFAULT");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[SMSBroadcastReceiver|onReceive]receive action:" + action);
        }
        if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                if (AccountActionBase.DEBUG) {
                    Log.e("ACCOUNT.DownSmsRegister", "[SMSBroadcastReceiver|onReceive]Error, no bundle data!");
                }
                return;
            }
            // Each element is a raw PDU byte array, converted one-to-one into an SmsMessage; every
            // resulting message is then scanned on its own.
            Object[] pDUs = (Object[]) bundle.get("pdus");
            SmsMessage[] message = new SmsMessage[pDUs.length];
            for (int i = 0; i < message.length; i++) {
                message[i] = SmsMessage.createFromPdu((byte[]) pDUs[i]);
            }
            for (SmsMessage msg : message) {
                String body = msg.getMessageBody();
                String sender = msg.getOriginatingAddress();
                if (AccountActionBase.DEBUG) {
                    Log.d("ACCOUNT.DownSmsRegister", "[SMSBroadcastReceiver|onReceive]Msg sender:" + sender);
                }
                // Messages from any other sender are skipped silently, with no callback at all.
                if ("1069013360".equals(sender)) {
                    Matcher matcher = this.captchaPattern.matcher(body);
                    if (matcher.find()) {
                        String g = matcher.group();
                        if (g != null) {
                            if (AccountActionBase.DEBUG) {
                                Log.e("ACCOUNT.DownSmsRegister", "[SMSBroadcastReceiver|onReceive]get captcha code");
                            }
                            // The digits go to the register, which continues the flow; if several
                            // matching messages arrive in one broadcast, this is called once for
                            // each.
                            this.downSmsRegister.onCaptchaSmsReceived(g);
                        }
                    } else {
                        // A message from the expected sender that has no six digits is reported as
                        // 10002/20003 with no message, once per such SMS.
                        if (AccountActionBase.DEBUG) {
                            Log.e("ACCOUNT.DownSmsRegister", "[SMSBroadcastReceiver|onReceive]Error:Not found captcha code!");
                        }
                        if (this.downSmsRegister.listener != null) {
                            this.downSmsRegister.listener.onError(10002, 20003, null);
                        }
                    }
                }
            }
        }
    }
}
