/*
 * Stand-in for the push SDK's connection to the push server (the SDK can't be had). It long-polls
 * the push channel over HTTP, at the address the server setting gives (ServerSetting): connect()
 * checks that the channel answers for the user id; once a listener is set, a reader thread asks
 * for the messages queued for that user, each request waiting up to the heartbeat interval (an
 * empty answer is the heartbeat), acknowledges what it got with the next request and hands the
 * messages to the listener. After `retries` failed requests in a row the connection is dead and
 * the listener hears onError.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushConnection {
    private static final String CHANNEL = "http://push.example/push/poll";

    private final String userId;
    private final int heartbeatSeconds;
    private final int retries;
    private volatile boolean alive;
    private volatile PushListener listener;
    private volatile HttpURLConnection request;
    /** The id of the last message handed on, which the next request acknowledges. */
    private long ack;

    public PushConnection(String userId, int heartbeatSeconds, int retries) {
        this.userId = userId;
        this.heartbeatSeconds = heartbeatSeconds;
        this.retries = retries;
    }

    public void connect() throws IOException, JSONException {
        poll(0);
        alive = true;
    }

    public void disconnect() {
        alive = false;
        HttpURLConnection open = request;
        if (open != null) {
            open.disconnect();
        }
    }

    public boolean isAlive() {
        return alive;
    }

    public void setListener(PushListener listener) {
        boolean reading = this.listener != null;
        this.listener = listener;
        if (!reading) {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            }, "push " + userId);
            reader.setDaemon(true);
            reader.start();
        }
    }

    private void read() {
        int failures = 0;
        while (alive) {
            try {
                JSONArray due = poll(heartbeatSeconds);
                failures = 0;
                List<PushMessage> messages = new ArrayList<PushMessage>();
                for (int i = 0; i < due.length(); i++) {
                    messages.add(new PushMessage(due.getJSONObject(i).getString("body")));
                    ack = due.getJSONObject(i).getLong("id");
                }
                if (alive && !messages.isEmpty()) {
                    listener.onMessages(String.valueOf(ack), messages);
                }
            } catch (Exception e) {
                if (alive && ++failures >= retries) {
                    alive = false;
                    listener.onError(e);
                }
            }
        }
    }

    /** The messages due for the user, waiting up to wait seconds when none is. */
    private JSONArray poll(int wait) throws IOException, JSONException {
        String url = ServerSetting.rewrite(CHANNEL) + "?userId=" + URLEncoder.encode(userId, "UTF-8") + "&ack=" + ack
                + "&wait=" + wait;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        request = connection;
        connection.setConnectTimeout(15000);
        connection.setReadTimeout((wait + 15) * 1000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            return new JSONObject(body.toString("UTF-8")).getJSONArray("messages");
        } finally {
            connection.disconnect();
        }
    }
}
