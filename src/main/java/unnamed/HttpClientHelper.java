/*
 * Each public method builds a URL or a body and hands it to send. send opens an HttpURLConnection
 * with the instance's timeouts, writes any body and reads the whole reply as UTF-8 text.
 * getWithParams and postForm return that text, while uploadFile only reports whether it came back.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HTTP client of the app's APIs, stats beacons and uploads. Every URL goes through
 * ServerSetting.rewrite before the connection opens. A failed request gives null.
 */
public class HttpClientHelper {

    private final int connectTimeout;
    private final int readTimeout;

    public HttpClientHelper() {
        // Default timeouts are 30000 ms for both connecting and reading.
        this(30000, 30000);
    }

    public HttpClientHelper(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * GET with the params as query string.
     */
    public String getWithParams(String url, RequestParams params) {
        String query = params.encodeParams(params.getParams());
        if (query.length() > 0) {
            // Joins with ? or & depending on whether the URL already has a query; e.g. "a?x=1"
            // plus "y=2" gives "a?x=1&y=2". An empty query leaves the URL unchanged.
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return send(url, null, null);
    }

    /**
     * POST with the params as an urlencoded form.
     */
    public String postForm(String url, RequestParams params) {
        try {
            byte[] body = params.encodeParams(params.getParams()).getBytes("UTF-8");
            return send(url, "application/x-www-form-urlencoded; charset=utf-8", body);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Multipart POST of the file (part "file") and each meta entry as a text part. True on a 2xx
     * answer.
     */
    public boolean uploadFile(String url, String path, JSONObject meta) {
        // The boundary is "----pe" followed by the current millisecond time, and the same string
        // goes into the Content-Type header given to send.
        String boundary = "----pe" + System.currentTimeMillis();
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Meta entries come first, each value written through its string form; the file part
            // follows them.
            for (Iterator<?> keys = meta.keys(); keys.hasNext();) {
                String key = (String) keys.next();
                body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                        + meta.opt(key) + "\r\n").getBytes("UTF-8"));
            }
            // The filename is the part of the path after the last slash; a path with no slash is
            // used whole, since lastIndexOf gives -1.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + path.substring(path.lastIndexOf('/') + 1)
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            // The whole file is read into memory, and readBytes closes the file stream.
            body.write(readBytes(new FileInputStream(path)));
            body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            return send(url, "multipart/form-data; boundary=" + boundary, body.toByteArray()) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private String send(String url, String contentType, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(ServerSetting.rewrite(url)).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // Only a request with a body turns into a POST through setDoOutput; a null body leaves
            // the connection as a plain GET.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // getInputStream throws for error statuses, so those land in the catch and give null,
            // just like network failures.
            return new String(readBytes(conn.getInputStream()), "UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Reads the stream to its end and closes it.
     */
    static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
