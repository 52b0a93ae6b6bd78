/*
 * Stand-in for the push SDK's listener interface: a connection reports errors and the messages
 * pushed to a user through it.
 */
package unnamed;

import java.util.List;

public interface PushListener {
    void onError(Throwable e);

    void onMessages(String messageId, List<PushMessage> messages);
}
