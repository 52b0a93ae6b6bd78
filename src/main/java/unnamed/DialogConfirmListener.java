/*
 * Dialog option listener that copies its message to the clipboard through the adapter context of
 * its CopyLongClickListener, only when option 0 is chosen.
 */
package unnamed;

import android.content.DialogInterface;

class DialogConfirmListener implements DialogInterface.OnClickListener {
	final CopyLongClickListener owner;

	final String message;

	DialogConfirmListener(CopyLongClickListener owner,
			String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			UiUtils.copyToClipboard(
					owner.adapter.mContext, message);
		}
	}
}
