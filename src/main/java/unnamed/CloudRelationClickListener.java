/*
 * Click handler that asks the given cloud fragment to show its rename dialog.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.CloudFragment;

public class CloudRelationClickListener implements View.OnClickListener {
	private final CloudFragment fragment;

	public CloudRelationClickListener(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CloudFragment.showRenameDialogFrom(fragment);
	}
}
