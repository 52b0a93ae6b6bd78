/*
 * Entry point for generic RPC calls. sendRequest checks network availability and certificate time
 * on the calling thread, then builds a request from the path, params and cookies and runs an
 * RpcRequestTask. Early failures are posted to the same handler the task uses, so the listener is
 * called on the constructor's looper and never directly from sendRequest.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import com.qihoo360.accounts.api.CoreConstant;

import java.util.ArrayList;
import java.util.Map;

/**
 * RPC请求器：检查网络和证书时间后发起请求
 */
public class RpcRequester {

    private final Context mContext;
    private final AppConfig appConfig;
    final RpcResultHandler handler;
    final RequestCallback listener;

    public RpcRequester(Context context, AppConfig appConfig, Looper looper, RequestCallback listener) {
        this.mContext = context;
        this.appConfig = appConfig;
        this.handler = new RpcResultHandler(this, looper);
        this.listener = listener;
    }

    /**
     * Shorthand with no files to upload and no randCode.
     */
    public final void sendRequest(String path, ArrayList params,
                                  Map cookies, CoreConstant.ResponseDataType type) {
        sendRequest(path, params, cookies, null, type, null);
    }

    public final void sendRequest(String path, ArrayList params,
                                  Map cookies, ArrayList sendFiles,
                                  CoreConstant.ResponseDataType type, String sc) {

        // Both early failures carry a String payload, which the handler passes on as the error
        // text together with a null response.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            handler.obtainMessage(1, 10001, 20100,
                    "网络异常，连接服务器时出错").sendToTarget();
            return;
        }

        if (!CertUtil.isCertTimeValid()) {
            if (LogConfig.LOG_ERROR) {
                Log.e("ACCOUNT.QucRpc", "Out of cert's valid time!");
            }
            handler.obtainMessage(1, 10002, 20012,
                    "证书错误(手机当前时间错误，请调整手机时间)").sendToTarget();
            return;
        }

        LoginRequest rd = new LoginRequest(mContext, appConfig, path, params, cookies);
        RpcRequestTask task = new RpcRequestTask(this, mContext, cookies, rd, sendFiles, type, sc);
        task.execute(new Void[0]);
    }
}
