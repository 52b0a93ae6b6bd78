/*
 * Stand-in for the push SDK's socket connection to the push server (the server and its protocol
 * are not available): connect() opens a connection to nothing that stays open until disconnect()
 * and never delivers a message.
 */
package unnamed;

public class PushConnection {
    private boolean alive;

    public PushConnection(String userId, int heartbeatSeconds, int retries) {
    }

    public void connect() {
        alive = true;
    }

    public void disconnect() {
        alive = false;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setListener(PushListener listener) {
    }
}
