/*
 * Reports a login outcome: a token, or an error type, code and message.
 */
package unnamed;

public interface LoginResultCallback {
    void onResult(TokenInfo ret);
    void onError(int errType, int errCode, String msg);
}
