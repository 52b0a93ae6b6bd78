/*
 * Error-code holder with a list of CSAuthItem messages that is assigned directly rather than
 * parsed, and is null until set.
 */
package unnamed;

import java.util.List;

public class MessageListResponse extends BaseResponse {

    public MessageListResponse(int errno) {
        super();
        this.errno = errno;
    }

    public List<CSAuthItem> messages;

}
