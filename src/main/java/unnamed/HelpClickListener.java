/*
 * Click listener on the list header's introduction link: it increments counter "2000" and opens
 * the fragment's help dialog.
 */
package unnamed;

import android.view.View;

class HelpClickListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;

	HelpClickListener(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		LogStatistics.incrementCount("2000", fragment.mContext);
		fragment.showHelpDialog();
	}
}
