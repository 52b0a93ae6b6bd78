/*
 * Runs RpcClient results on the client's looper. A what 0 message passes the GenericResponse to
 * onSuccess. A what 1 message calls onError with arg1 and arg2 as the error type and number, and
 * other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RpcHandler extends Handler {

    final RpcClient client;

    RpcHandler(RpcClient rpcClient, Looper looper) {
        super(looper);
        this.client = rpcClient;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            client.listener.onSuccess((GenericResponse) msg.obj);
            break;
        case 1:
            // A GenericResponse supplies its own errMsg and is passed along; any other object is
            // cast to String and no response is given.
            if (msg.obj instanceof GenericResponse) {
                GenericResponse generic = (GenericResponse) msg.obj;
                client.listener.onError(msg.arg1, msg.arg2, generic.errMsg, generic);
            } else {
                client.listener.onError(msg.arg1, msg.arg2, (String) msg.obj, null);
            }
            break;
        }
        super.handleMessage(msg);
    }
}
