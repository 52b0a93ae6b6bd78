/*
 * Runs a generic RPC request and posts its outcome to the owner's handler. What 0 carries the
 * parsed RpcResponse. What 1 carries either that response with its errno or, on a transport
 * exception, a fixed error text. Before parsing, the response gets the optional randCode plus the
 * reply's cookies and headers, so the listener sees them on success and on failure.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.qihoo360.accounts.api.CoreConstant;

import java.util.List;
import java.util.Map;

class RpcRequestTask extends JsonRequestTask {

    final RpcRequester owner;
    final CoreConstant.ResponseDataType responseType;
    final String randCode;

    RpcRequestTask(RpcRequester owner, Context mContext, Map cookies,
                   RequestData rd, List sendFiles, CoreConstant.ResponseDataType type, String sc) {
        super(mContext, cookies, rd, sendFiles);
        this.owner = owner;
        this.responseType = type;
        this.randCode = sc;
    }

    @Override
    public void exceptionCaught(int errorCode) {
        if (LogConfig.LOG_ERROR) {
            Log.e("ACCOUNT.QucRpc", "fail, code=" + errorCode);
        }
        owner.handler.obtainMessage(
                1, 10001, errorCode, "请求异常").sendToTarget();
    }

    @Override
    protected void dataArrival(String data) {
        if (LogConfig.LOG_DEBUG) {
            Log.d("ACCOUNT.QucRpc", "response data=" + data);
        }
        RpcResponse result;
        // A null type uses RpcResponse's default constructor instead of passing null.
        if (responseType == null) {
            result = new RpcResponse();
        } else {
            result = new RpcResponse(responseType);
        }
        if (randCode != null) {
            result.setRandCode(randCode);
        }
        Map<String, String> cookies = getCookies();
        Map<String, String> headers = getHeaders();
        result.setCookies(cookies);
        result.setHeaders(headers);
        if (result.parse(data) && result.errno == 0) {
            owner.handler.obtainMessage(
                    0, result).sendToTarget();
        } else {
            // The whole response object is attached on failure so the handler can take errmsg and
            // the rest of the reply from it.
            int code = result != null ? result.errno : 0;
            owner.handler.obtainMessage(
                    1, 10000, code, result).sendToTarget();
        }
    }
}
