package unnamed;

/**
 * Login and registration outcomes of the SDK's built-in account screen
 * (com.qihoo360.accounts.core.a.AddAccountActivity).
 */
public interface BackPressListener {
    void onLoginError(int from, int retCode, String errMsg);

    void onLoginSuccess(TokenInfo result);

    void onRegisterError(int from, int retCode, String errMsg);

    void onRegisterSuccess(TokenInfo result);
}
