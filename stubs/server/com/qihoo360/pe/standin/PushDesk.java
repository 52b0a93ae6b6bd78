package com.qihoo360.pe.standin;

import com.qihoo360.pe.standin.StandInServer.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.qihoo360.pe.standin.StandInServer.enc;
import static com.qihoo360.pe.standin.StandInServer.obj;

/**
 * The push server. A message waits for its user (the id the app's push connection signs in with)
 * until that user's connection has it and says so: the connection long-polls /push/poll with its
 * userId, the id of the last message it got as ack, and the seconds to wait when nothing is due
 * (its heartbeat); an empty answer is the heartbeat's. A message's body is its JSON, URL-encoded,
 * as the app's push parsers read it. The desks queue what their jobs bring about (a reply on a
 * question, a PC's task result); daily and universal pushes go out when an operator calls daily()
 * or universal().
 */
public class PushDesk {

    private final StandInServer server;
    /** Every message sent: {id, to (a user; absent: every user), body}. */
    public final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** The id of the last message each user acknowledged. */
    private final Map<String, Long> acked = new HashMap<String, Long>();

    PushDesk(StandInServer server) {
        this.server = server;
        // The request holds the server's lock, which wait() gives up until a message is queued.
        server.endpoints.put("/push/poll", c -> {
            String user = c.s("userId");
            acked.put(user, Math.max(acked.getOrDefault(user, 0L), c.n("ack", 0)));
            long end = System.currentTimeMillis() + c.n("wait", 0) * 1000;
            JSONArray due = due(user);
            while (due.length() == 0 && end > System.currentTimeMillis()) {
                server.wait(end - System.currentTimeMillis());
                due = due(user);
            }
            return obj("messages", due).toString();
        });
    }

    private JSONArray due(String user) {
        JSONArray due = new JSONArray();
        for (JSONObject message : messages) {
            if (message.optLong("id") > acked.getOrDefault(user, 0L) && message.optString("to", user).equals(user)) {
                due.put(obj("id", message.optLong("id"), "body", message.optString("body")));
            }
        }
        return due;
    }

    /** Queues a message for a user (null: for every user); the caller holds the server's lock. */
    void queue(String to, JSONObject json) {
        messages.add(obj("id", messages.size() + 1, "to", to, "body", enc(json.toString())));
        server.notifyAll();
    }

    /** The operator's daily push to every user: a notification that opens the page at url. */
    public void daily(String title, String content, String url) {
        synchronized (server) {
            queue(null, obj("type", 5, "data", obj("id", String.valueOf(messages.size() + 1), "title", title,
                    "head", title, "content", content, "url", url)));
        }
    }

    /**
     * The operator's universal push to a user: type 1001 tells of a remote-help call-back, the
     * other types of 1000-1999 point to the main screen.
     */
    public void universal(String user, int type, String title, String content) {
        synchronized (server) {
            queue(user, obj("type", type, "id", String.valueOf(messages.size() + 1),
                    "data", obj("title", title, "content", content)));
        }
    }
}
