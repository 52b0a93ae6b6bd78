package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.qihoo360.pe.ui.RemoteSMSAuth;

/**
 * Reads incoming SMS broadcasts and fills the verify code field of the auth screen. Only message
 * bodies that contain "360" and the verify-code marker are considered; the six characters after
 * the marker become the code if they are all digits. Any exception, including a missing action,
 * bundle or pdus, is swallowed.
 */
public class SmsAuthCodeReceiver extends BroadcastReceiver {
    final RemoteSMSAuth authScreen;

    private SmsAuthCodeReceiver(RemoteSMSAuth screen) {
        authScreen = screen;
    }

    public SmsAuthCodeReceiver(RemoteSMSAuth screen, RemoteSmsSendTask task) {
        this(screen);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
                Bundle bundle = intent.getExtras();
                Object[] pdus = (Object[]) bundle.get("pdus");
                // Each PDU is decoded on its own, so a code is taken from whichever part holds
                // both the marker and the six characters after it.
                for (Object object : pdus) {
                    byte[] mybyte = (byte[]) object;
                    SmsMessage message = SmsMessage.createFromPdu(mybyte);
                    String body = message.getMessageBody();
                    if (TextUtils.isEmpty(body) || !body.contains("360")) {
                        continue;
                    }

                    int pos = body.indexOf("人工服务验证码为");
                    if (pos < 0) {
                        // invalid verify code
                        continue;
                    }

                    // The marker is 8 characters long, so the code starts right after it. For
                    // example, a marker at index 10 gives the code from index 18 to index 24.
                    int begin = pos + 8;
                    int len = 6; // the verify code length is 6.
                    // Skips a message where fewer than six characters follow the marker, which
                    // would otherwise make substring throw.
                    if (begin + len > body.length()) {
                        // invalid verify code
                        continue;
                    }

                    String code = body.substring(begin, begin + len);
                    // Non-digit codes are ignored, so the field is filled only with six digits.
                    if (TextUtils.isDigitsOnly(code)) {
                        RemoteSMSAuth.fillVerifyCode(authScreen, code);
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }
}
