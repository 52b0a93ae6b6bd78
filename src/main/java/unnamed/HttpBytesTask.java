package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * Sends one account request in the background and hands the raw answer, or the error code, to the
 * caller's thread.
 */
public abstract class HttpBytesTask extends BackgroundTask<Void, Void, byte[]> {

    private final UserCenterFetcher fetcher;
    private int errorCode;

    /**
     * cookies go to the request's cookie header; headerNames are the response headers to keep.
     */
    public HttpBytesTask(Context context, Map<String, String> cookies, AccountRequest request, List<String> headerNames) {
        fetcher = new UserCenterFetcher(cookies, request, headerNames);
    }

    @Override
    protected byte[] doInBackground(Void... params) {
        try {
            return fetcher.fetchBytes();
        } catch (ApiException e) {
            errorCode = e.getErrorCode();
            return null;
        }
    }

    @Override
    protected void onPostExecute(byte[] bytes) {
        if (bytes != null) {
            onBytesReceived(bytes);
        } else {
            onError(errorCode);
        }
    }

    protected Map<String, String> getCookies() {
        return fetcher.getCookies();
    }

    protected Map<String, String> getHeaders() {
        return fetcher.getHeaders();
    }

    protected abstract void onBytesReceived(byte[] bytes);

    public abstract void onError(int errorCode);
}
