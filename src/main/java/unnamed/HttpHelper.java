/*
 * Performs blocking HTTP work with HttpURLConnection: a URL-encoded form POST that returns the
 * response text, and a file download that reports progress to a Handler. Both calls first
 * recompute the proxy from the active network and pass the URL through ServerSetting.rewrite. The
 * proxy is an instance field rewritten on every call, so calls made on one instance from two
 * threads share that choice.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class HttpHelper {

    private static final String TAG = HttpHelper.class.getSimpleName();

    private Context mContext;
    /**
     * Both timeouts are in milliseconds, 30 seconds each, applied to the connect and to every
     * read.
     */
    private int connectTimeout = 30000;
    private int readTimeout = 30000;
    private Proxy proxy = null;

    public HttpHelper(Context ctx) {
        mContext = ctx;
    }

    /**
     * Cleared first, so a proxy found on an earlier mobile connection isn't reused after a switch
     * to Wi-Fi. Only an available mobile network with a system default proxy host yields an HTTP
     * proxy; otherwise connections go direct.
     */
    private void configureProxy() {
        proxy = null;

        ConnectivityManager connectivityMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectivityMgr.getActiveNetworkInfo();

        if (mNetworkInfo != null && mNetworkInfo.isAvailable()
                && mNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            String proxyHost = android.net.Proxy.getDefaultHost();
            int proxyPort = android.net.Proxy.getDefaultPort();
            if (proxyHost != null) {
                InetSocketAddress inetAddress = new InetSocketAddress(proxyHost, proxyPort);
                proxy = new Proxy(Proxy.Type.HTTP, inetAddress);
            }
        }
    }

    /**
     * Sends every map entry as a UTF-8 form field and returns the whole response body as text. It
     * returns null on any IOException, such as a timeout or a connection failure. A null map
     * throws before any connection is made.
     */
    public String postForm(Map<String, String> hParams, String conn_url) {
    	configureProxy();
        
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for(Map.Entry<String, String> e : hParams.entrySet())
        	pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));

            HttpURLConnection conn = null;
            try {
                String enc = "utf-8";

                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, enc);

                URL url = new URL(ServerSetting.rewrite(conn_url));

                if (proxy != null) {
                    conn = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    conn = (HttpURLConnection) url.openConnection();
                }
                conn.setConnectTimeout(connectTimeout);
                conn.setReadTimeout(readTimeout);
                conn.setDoOutput(true);
                conn.addRequestProperty("Content-type", "application/x-www-form-urlencoded;charset=" + enc);
                conn.connect();

                OutputStream outStream = conn.getOutputStream();
                entity.writeTo(outStream);
                outStream.flush();

                // The body is read inside the return expression, before the finally block
                // disconnects, so the text is complete when the connection closes.
                InputStream inputStream = conn.getInputStream();
                return FileUtil.readStreamText(inputStream);
            } catch (IOException e) {
                // 超时等
                e.printStackTrace();
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
    }

    /**
     * Streams the response to savePath and returns true only when the whole body was written.
     * Handler codes are 6 after each chunk with the percentage in arg1, 7 on success, and 8 on any
     * IOException, including a malformed URL.
     */
    public boolean downloadFile(String f_url, String savePath, Handler uiHandler) {
        boolean bRet = false;
        configureProxy();
        HttpURLConnection connection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(ServerSetting.rewrite(f_url));
            if (proxy != null) {
                connection = (HttpURLConnection) url.openConnection(proxy);
            } else {
                connection = (HttpURLConnection) url.openConnection();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setDoInput(true);
            connection.connect();
            int contentLength = connection.getContentLength();

            // A missing or unknown length, reported as -1, is treated as a failure, since the
            // percentage below divides by it.
            if (contentLength <= 0)
                throw new IOException("content length = 0");

            is = connection.getInputStream();
            File file = new File(savePath);
            // The result is ignored; FileOutputStream creates the file or truncates an existing
            // one either way.
            file.createNewFile();
            fos = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            int len;
            int current = 0;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                current += len;
                // The multiplication is done in long so that large files don't overflow int. For a
                // 1,048,576-byte file, 524,288 bytes read gives 50, and the first 4,096 bytes give
                // 0.
                int percent = (int) (current * 100L / contentLength);
                Message msg = uiHandler.obtainMessage();
                msg.arg1 = percent;
                msg.what = 6;
                uiHandler.sendMessage(msg);
            }
            // Closing here means success is reported only after the data is written. The finally
            // block closes again for the error paths, and any error from those repeat closes is
            // ignored.
            fos.close();
            is.close();
            bRet = true;
            uiHandler.sendEmptyMessage(7);

        } catch (final IOException e) {
            uiHandler.sendEmptyMessage(8);
        } finally {
            if (fos != null) {
                try { fos.close(); } catch (IOException ignored) { }
            }
            if (is != null) {
                try { is.close(); } catch (IOException ignored) { }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bRet;
    }

}
