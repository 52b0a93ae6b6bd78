/*
 * Click listener that, on each click, calls onRegister on the SelectAccountActivity passed to its
 * constructor.
 */
package unnamed;

import android.view.View;

import com.qihoo360.accounts.ui.a.SelectAccountActivity;

public class SelectAccountDoneListener implements View.OnClickListener {
	final SelectAccountActivity activity;

	public SelectAccountDoneListener(final SelectAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.onRegister();
	}
}
