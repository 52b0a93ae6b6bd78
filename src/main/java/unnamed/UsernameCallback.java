/*
 * Account callback that also receives a username input.
 */
package unnamed;

public interface UsernameCallback extends AccountCallback {
	void onInput(String username);
}
