/*
 * Stand-in for the Weibo share SDK's text-only message.
 */
package unnamed;

import com.sina.weibo.sdk.api.TextObject;

public class TextMessage {
    public TextObject textObject;
}
