/*
 * Dialog button handler for unbinding: only the positive button makes the fragment unbind, and
 * this listener ignores every other button.
 */
package unnamed;

import android.content.DialogInterface;

import com.qihoo360.pe.ui.CloudFragment;

public class UnbindDialogListener implements DialogInterface.OnClickListener {
	private final CloudFragment fragment;

	public UnbindDialogListener(CloudFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			fragment.unbind();
		}
	}
}
