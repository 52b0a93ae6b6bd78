/*
 * Sends a generic account RPC after checking the network and certificate validity. It builds an
 * RpcRequest from the path, parameters and cookies and runs it in a QucRpcTask. A failed check
 * posts what 1 with a String message to RpcHandler. The task's results reach the same handler,
 * which calls the RpcListener on the looper given at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;

public class RpcClient {
    private final Context mContext;
    private final ApiRequest appConfig;
    final RpcHandler handler;
    final RpcListener listener;

    public RpcClient(Context context, ApiRequest appConfig, Looper looper, RpcListener l) {
        this.mContext = context;
        this.appConfig = appConfig;
        handler = new RpcHandler(this, looper);
        this.listener = l;
    }

    public final void sendRequest(String path, ArrayList<NameValuePair> nvps, Map<String, String> cookies,
            ResponseType responseType) {
        // Short form with no section names and no data key.
        sendRequest(path, nvps, cookies, null, responseType, null);
    }

    public final void sendRequest(String path, ArrayList<NameValuePair> nvps, Map<String, String> cookies,
            ArrayList<String> sectionNames, ResponseType responseType, String dataKey) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // A String object makes RpcHandler pass it as the error message with a null response.
            handler.obtainMessage(1, 10001, 20100,
                    "网络异常，连接服务器时出错").sendToTarget();
            return;
        }

        if (!CertUtil.isCertValid()) {
            if (LogConfig.ERROR) {
                Log.e("ACCOUNT.QucRpc", "Out of cert's valid time!");
            }
            handler.obtainMessage(1, 10002, 20012,
                    "证书错误(手机当前时间错误，请调整手机时间)").sendToTarget();
            return;
        }

        RpcRequest request = new RpcRequest(mContext, appConfig, path, nvps, cookies);
        // The cookies go both into the request and to the task; section names, response type and
        // data key are passed on for handling the reply.
        new QucRpcTask(this, mContext, cookies, request, sectionNames, responseType, dataKey).execute();
    }
}
