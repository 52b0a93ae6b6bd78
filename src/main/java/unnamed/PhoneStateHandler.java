/*
 * On message 1, reports the receiver's stored call states for both SIM slots to the listener
 * carried in the message; other messages are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.mobilesafe.telephonyInterface.DualPhoneStateListener;
import com.qihoo360.mobilesafe.telephony_samsung_gt.PhoneStateReceiver;

public class PhoneStateHandler extends Handler {
    final PhoneStateReceiver receiver;
    public PhoneStateHandler(PhoneStateReceiver receiver) {
        this.receiver = receiver;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DualPhoneStateListener listener = (DualPhoneStateListener) msg.obj;
            // Slots 0 and 1 are reported in order with an empty number; msg.obj must be a
            // DualPhoneStateListener or the cast throws.
            listener.onCallStateChanged(PhoneStateReceiver.getCallStates(receiver)[0], "", 0);
            listener.onCallStateChanged(PhoneStateReceiver.getCallStates(receiver)[1], "", 1);
        }
    }
}
