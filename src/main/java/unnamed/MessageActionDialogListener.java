/*
 * Handles a pick from the action dialog built by MessageLongClickListener: item 0 copies the
 * message text to the clipboard, item 1 opens AskNewActivity with that text as msgQuery.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.qihoo360.pe.ui.AskNewActivity;

class MessageActionDialogListener implements DialogInterface.OnClickListener {

	final MessageLongClickListener parent;
	final String text;

	MessageActionDialogListener(MessageLongClickListener parent, String text) {
		this.parent = parent;
		this.text = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int item) {
		// Item indexes follow the order of the dialog's items array; any other index does nothing.
		if (item == 0) {
			UiUtils.copyToClipboard(parent.owner.mContext, text);
		} else if (item == 1) {
			Intent it = new Intent();
			
			it.putExtra("msgQuery", text);

			it.setClass(parent.owner.mContext, AskNewActivity.class);
			parent.owner.mContext.startActivity(it);
		}
	}
}
