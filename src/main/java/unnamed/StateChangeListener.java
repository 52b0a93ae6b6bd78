/*
 * Callback for login state changes, with LOGIN and LOGOUT as the defined codes.
 */
package unnamed;

public interface StateChangeListener {

    static final int LOGIN = 0;
    static final int LOGOUT = 1;

    void onStateChanged(int what, int loginFlag);

}
