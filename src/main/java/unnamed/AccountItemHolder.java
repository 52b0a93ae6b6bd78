/*
 * Caches one account row's username TextView, kept in the row view's tag for reuse.
 */
package unnamed;

import android.widget.TextView;

public final class AccountItemHolder {
	TextView usernameView;

	AccountItemHolder() {
	}
}
