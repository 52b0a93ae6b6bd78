/*
 * Listener for a refreshed user token, a server message, or a failure with type, number and text.
 */
package unnamed;

public interface RefreshUserListener {
    void onUserRefreshed(TokenInfo tokenInfo);

    void onServerMessage(String errMessage);

    void onFailed(int errorType, int errorNo, String errorMessage);
}
