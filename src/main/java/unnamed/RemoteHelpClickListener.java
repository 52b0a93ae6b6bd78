package unnamed;

import android.view.View;

/**
 * "Know more" link of the download dialog: opens the help dialog over it.
 */
class RemoteHelpClickListener implements View.OnClickListener {
	final RemoteServiceFragment fragment;

	RemoteHelpClickListener(RemoteServiceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.showHelpDialog();
	}
}
