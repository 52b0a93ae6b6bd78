/*
 * Stand-in for the Weibo share SDK's message of text and image.
 */
package unnamed;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;

public class ImageTextMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
