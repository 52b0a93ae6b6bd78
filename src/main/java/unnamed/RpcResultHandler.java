/*
 * Dispatches RPC outcomes to the listener on its looper. What 0 is a success carrying an
 * RpcResponse. What 1 is an error whose text comes from the response's errmsg when a response is
 * attached, or from a String payload otherwise.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RpcResultHandler extends Handler {

    final RpcRequester owner;

    RpcResultHandler(RpcRequester host, Looper looper) {
        super(looper);
        owner = host;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                owner.listener.onSuccess((RpcResponse) msg.obj);
                break;
            case 1:
                if (msg.obj instanceof RpcResponse) {
                    RpcResponse response = (RpcResponse) msg.obj;
                    owner.listener.onError(msg.arg1, msg.arg2, response.errmsg, response);
                } else {
                    owner.listener.onError(msg.arg1, msg.arg2, (String) msg.obj, null);
                }
                break;
        }

        super.handleMessage(msg);
    }
}
