/*
 * Callback pair for a CS auth request: onSuccess receives the parsed items, and onError receives a
 * category, a code and an optional message.
 */
package unnamed;

import java.util.List;

public interface CSAuthListener {

	public void onSuccess(List<CSAuthItem> items);

	public void onError(int type, int code, String cause);

}
