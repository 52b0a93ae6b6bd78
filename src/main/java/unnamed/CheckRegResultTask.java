/*
 * Polls the server once to learn whether an SMS registration has completed, and acts on the
 * answer. A parsed reply with data fills the owner's userInfo. A registered value of yes ends with
 * onSuccess. Errno 1020302 or an unparsable reply schedules another poll through the owner's
 * handler. Any other errno ends with onError.
 */
package unnamed;

import android.content.Context;
import android.util.Log;


class CheckRegResultTask extends AsyncRequestTask {

    final SmsRegister owner;

    public CheckRegResultTask(SmsRegister owner, Context mContext, AccountRequest rd) {
        super(mContext, rd);
        this.owner = owner;
    }

    @Override
    public void onExceptionCaught(int errorCode) {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister",
                    "[CheckRegResultWrapper|exceptionCaught]exceptionCaught, stop check!");
        }
        // A transport failure ends polling immediately; no further check is scheduled.
        owner.callback.onError(10001, errorCode, null, null);
    }

    @Override
    protected void onDataArrival(String data) {
        if (AccountActionBase.DEBUG) {
            Log.d("ACCOUNT.UpSmsRegister",
                    "[CheckRegResultWrapper|dataArrival]data:" + data);
        }

        CheckRegResponse checkRegResult = new CheckRegResponse();
        if (checkRegResult.parseJson(data) && checkRegResult.data != null) {
            // userInfo is replaced on every parsed reply, even one that then leads to a retry or
            // an error, so it always holds the latest poll.
            owner.userInfo = new TokenInfo();
            if (checkRegResult.data != null) {
                owner.userInfo.clientId = checkRegResult.data.mobile;
                owner.userInfo.qid = checkRegResult.data.qid;
                owner.userInfo.q = checkRegResult.data.q;
                owner.userInfo.t = checkRegResult.data.t;
                owner.userInfo.secMobile = checkRegResult.data.mobile;
            }
            // Only the exact lowercase string yes counts as registered; null or any other value
            // falls through to the errno checks.
            if ("yes".equals(checkRegResult.data.registered)) {
                if (AccountActionBase.DEBUG) {
                    Log.d("ACCOUNT.UpSmsRegister",
                            "[CheckRegResultWrapper|dataArrival]success stop check!");
                }
                if (owner.callback != null) {
                    owner.callback.onSuccess(owner.userInfo);
                }
            } else {
                // 1020302 is the only errno treated as not final, so the check is repeated instead
                // of reported.
                if (1020302 == checkRegResult.data.errno) {
                    if (AccountActionBase.DEBUG) {
                        Log.d("ACCOUNT.UpSmsRegister", "[CheckRegResultWrapper|dataArrival]unknow error, try another time");
                    }
                    tryCheckResult();
                } else {
                    int errorCode = checkRegResult.data.errno;
                    owner.callback.onError(10000, errorCode, checkRegResult.data.errmsg, checkRegResult.data.mobile);
                    if (AccountActionBase.DEBUG) {
                        Log.d("ACCOUNT.UpSmsRegister", "[CheckRegResultWrapper|dataArrival]Error:" + errorCode + " stop check!");
                    }
                }
            }
        } else {
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.UpSmsRegister", "[CheckRegResultWrapper|dataArrival]result == null || result.data == null, try another time");
            }
            tryCheckResult();
        }
    }

    // keeps polling every 5s until 35s have passed since the SMS was sent
    private void tryCheckResult() {
        // Example: with sendTime at 0, a retry decided at 31000 ms schedules one more run at about
        // 36000 ms. If that run also needs a retry, it reports the timeout, so the last poll can
        // start after the 35 s mark.
        if (System.currentTimeMillis() - owner.sendTime < 35000L) {
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.UpSmsRegister", "[CheckRegResultWrapper|tryCheckResult]will check after 5s!");
            }
            owner.mHandler.postDelayed(owner.checkRunnable, 5000);
        } else {
            if (AccountActionBase.DEBUG) {
                Log.d("ACCOUNT.UpSmsRegister", "[CheckRegResultWrapper|tryCheckResult]timeout, stop check!");
            }
            owner.callback.onError(10002, 20006, null, null);
        }
    }
}
