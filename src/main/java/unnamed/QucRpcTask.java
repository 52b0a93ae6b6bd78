/*
 * Background task for RpcClient that parses the reply into a GenericResponse and posts the outcome
 * to the client's RpcHandler. The task's cookies, headers and optional data key are copied onto
 * the response. Success is what 0 carrying the response. A parse failure or non-zero errno is what
 * 1 with type 10000 and the errno. A request exception is what 1 with type 10001 and the exception
 * type.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

class QucRpcTask extends AsyncRequestTask {
    final RpcClient client;
    final ResponseType callback;
    final String loginName;

    QucRpcTask(RpcClient client, Context context, Map<String, String> cookies, AccountRequest request, List<String> sectionNames, ResponseType responseType, String dataKey) {
        super(context, cookies, request, sectionNames);
        this.client = client;
        this.callback = responseType;
        this.loginName = dataKey;
    }

    @Override
    protected void onDataArrival(String data) {
        if (LogConfig.DEBUG)
            Log.d("ACCOUNT.QucRpc", "response data=" + data);

        GenericResponse resp;
        // Without a ResponseType the default GenericResponse constructor is used.
        if (null == callback) {
            resp = new GenericResponse();
        } else {
            resp = new GenericResponse(callback);
        }

        if (loginName != null) {
            resp.setDataKey(loginName);
        }

        Map<String, String> cookies = getCookies();
        Map<String, String> headers = getHeaders();
        resp.setCookies(cookies);
        resp.setHeaders(headers);

        // Both a successful parse and errno 0 are needed for success; otherwise the response
        // object is still posted, so RpcHandler passes its errMsg to the listener.
        if (resp.parseJson(data) && resp.errno == 0) {
            client.handler.obtainMessage(0, resp).sendToTarget();
        } else {
            int errno = resp != null ? resp.errno : 0;
            client.handler.obtainMessage(1, 10000, errno, resp)
                    .sendToTarget();
        }

    }

    @Override
    public void onExceptionCaught(int exceptionType) {
        if (LogConfig.ERROR)
            Log.e("ACCOUNT.QucRpc", "fail, code=" + exceptionType);
        // A String object makes RpcHandler use it as the error message and pass a null response.
        client.handler.obtainMessage(1, 10001, exceptionType,
                "请求异常").sendToTarget();
    }

}
