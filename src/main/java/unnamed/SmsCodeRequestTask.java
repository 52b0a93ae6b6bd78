/*
 * Handles the server's reply to a verification-SMS request for a DownSmsRegister, using its
 * listener, requestSmsOnly flag and startListenSms directly. Each outcome is reported through the
 * owner's listener when one is set. A successful reply also starts SMS listening, whether or not a
 * listener exists.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Handles the reply to the request that sends the verification SMS. On success it starts listening
 * for the incoming code.
 */
class SmsCodeRequestTask extends AsyncRequestTask {
    final DownSmsRegister downSmsRegister;

    public SmsCodeRequestTask(DownSmsRegister downSmsRegister, Context context, AccountRequest accountRequest) {
        super(context, accountRequest);
        this.downSmsRegister = downSmsRegister;
    }

    @Override
    protected void onDataArrival(String resp) {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.DownSmsRegister", "[RequestSmsWrapper|dataArrival]data:" + resp);
        }
        ConsumeBoolResponse user = new ConsumeBoolResponse();
        // An unparseable reply reports 10002/20001. A server errno is passed through as 10000 with
        // its message.
        if (!user.parseJson(resp)) {
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[RequestSmsWrapper|dataArrival]Error user info null!");
            }
            // Each listener call is null-checked on its own, so a missing listener silences the
            // report but changes nothing else.
            if (this.downSmsRegister.listener != null) {
                this.downSmsRegister.listener.onError(10002, 20001, null);
            }
        } else if (user.errno == 0) {
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[RequestSmsWrapper|dataArrival]user.errno = 0, success, start listen sms!");
            }
            // The listener is told before listening starts. requestSmsOnly is passed through
            // unchanged.
            if (this.downSmsRegister.listener != null) {
                this.downSmsRegister.listener.onStateChanged(this.downSmsRegister.requestSmsOnly);
            }
            // Runs even with no listener. The success branch is the only path here that starts
            // listening.
            this.downSmsRegister.startListenSms();
        } else {
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.DownSmsRegister", "[RequestSmsWrapper|dataArrival]Error, errno:" + user.errno + " msg:" + user.errMsg);
            }
            if (this.downSmsRegister.listener != null) {
                this.downSmsRegister.listener.onError(10000, user.errno, user.errMsg);
            }
        }
    }

    /**
     * A request that fails before any reply arrives reports 10001 with the task's own exception
     * code as the detail. Callers can tell the three failure paths apart by their first code:
     * 10000, 10001 or 10002.
     */
    @Override
    public void onExceptionCaught(int code) {
        if (AccountActionBase.DEBUG) {
            Log.e("ACCOUNT.DownSmsRegister", "[RequestSmsWrapper|exceptionCaught]Error, exceptionCaught code:" + code);
        }
        if (this.downSmsRegister.listener != null) {
            this.downSmsRegister.listener.onError(10001, code, null);
        }
    }
}
