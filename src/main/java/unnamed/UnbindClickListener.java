/*
 * A tap on the view this is set on has the given cloud fragment show its unbind dialog.
 */
package unnamed;

import android.view.View;

import com.qihoo360.pe.ui.CloudFragment;

public class UnbindClickListener implements View.OnClickListener {
	private final CloudFragment fragment;

	public UnbindClickListener(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CloudFragment.showUnbindDialogFrom(fragment);
	}
}
