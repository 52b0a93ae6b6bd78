/*
 * Listener for login state changes: AccountManager passes 0 after login and 1 after logout.
 */
package unnamed;

public interface AccountListener {
    void onLoginStateChanged(int state);
}
