/*
 * Stand-in for the push SDK's message: its body is the pushed text (a URL-encoded JSON string).
 */
package unnamed;

public class PushMessage {
    private String body;

    public PushMessage(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
