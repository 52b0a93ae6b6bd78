package unnamed;

import android.content.DialogInterface;

import com.qihoo360.pe.ui.CloudFragment;

/**
 * Gives the bound PC the remark name typed into the rename dialog; an empty name changes nothing.
 */
public class RenameDialogListener implements DialogInterface.OnClickListener {
	private final CloudFragment fragment;
	private final DialogBuilder builder;

	public RenameDialogListener(CloudFragment fragment, DialogBuilder builder) {
		this.fragment = fragment;
		this.builder = builder;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = builder.getEditText().trim();
		if (which == DialogInterface.BUTTON_POSITIVE && name.length() > 0) {
			CloudFragment.getCloudManager(fragment).setRemark(fragment.getActivity(),
					SharedStores.pushCounter.getPcMid(), name);
		}
	}
}
