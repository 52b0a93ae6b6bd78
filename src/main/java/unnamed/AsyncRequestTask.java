/*
 * Adapts the byte callbacks of HttpBytesTask to text. Subclasses implement onDataArrival for the
 * decrypted body and onExceptionCaught for failures; onExceptionCaught gets the same code that
 * onError received.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

/**
 * An HttpBytesTask whose answer is decrypted by the request and delivered as text.
 */
public abstract class AsyncRequestTask extends HttpBytesTask {

    private final AccountRequest request;

    public AsyncRequestTask(Context context, AccountRequest request) {
        // Short form: passes null for both the cookies and the header names.
        this(context, null, request, null);
    }

    public AsyncRequestTask(Context context, Map<String, String> cookies, AccountRequest request, List<String> headerNames) {
        super(context, cookies, request, headerNames);
        this.request = request;
    }

    @Override
    protected void onBytesReceived(byte[] bytes) {
        // The request that was sent also decrypts its answer, which is why it is kept in a field.
        // The bytes are decoded as UTF-8 first.
        onDataArrival(request.decryptResponse(new String(bytes, Charset.forName("UTF-8"))));
    }

    @Override
    public void onError(int errorCode) {
        onExceptionCaught(errorCode);
    }

    protected abstract void onDataArrival(String data);

    public abstract void onExceptionCaught(int exceptionType);
}
