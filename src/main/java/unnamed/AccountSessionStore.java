/*
 * Process-wide static fields for login state, user id and session values.
 */
package unnamed;

public class AccountSessionStore {
    public static int loginState;
    public static String userId;
    public static String sessionId;
    public static String sessionKey;
}
