/*
 * Listener for SMS registration, receiving the new token or an error with the mobile number.
 */
package unnamed;

public interface SmsRegisterListener {
    void onSuccess(TokenInfo token);

    void onError(int errorType, int errorCode, String errorMessage, String mobile);
}
