/*
 * Stand-in for the Weibo share SDK's request that sends a TextMessage.
 */
package unnamed;

public class TextMessageRequest {
    public String transactionId;
    public TextMessage message;
}
