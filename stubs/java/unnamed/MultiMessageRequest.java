/*
 * Stand-in for the Weibo share SDK's request that sends an ImageTextMessage.
 */
package unnamed;

public class MultiMessageRequest {
    public String transactionId;
    public ImageTextMessage multiMessage;
}
