/*
 * Click listener that, on each click, calls onLoginOther on the SelectAccountActivity passed to
 * its constructor.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class SelectAccountAddListener implements View.OnClickListener {

	final SelectAccountActivity activity;

	public SelectAccountAddListener(final SelectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.onLoginOther();
	}
}
