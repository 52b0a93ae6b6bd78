/*
 * On a long press of a message view, reads the adapter position from the view's tag, looks up that
 * message's text, and shows a titled two-item dialog whose choices MessageActionDialogListener
 * handles.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.qihoo360.pe.entity.MsgEntity;

class MessageLongClickListener implements View.OnLongClickListener {

	final MsgAdapter owner;

	MessageLongClickListener(MsgAdapter owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		// The tag must be the Integer position set when the row was bound, or the cast fails.
		final int index = (Integer) v.getTag();

		MsgEntity mEntity1 = new MsgEntity();
		mEntity1 = owner.getItem(index);
		final String str = mEntity1.getText();
		String[] items = new String[] { "复制", "向真人提问" };

		AlertDialog alert = new AlertDialog.Builder(owner.mContext)
				.setTitle("操作选项")
				.setItems(items, new MessageActionDialogListener(this, str))
				.create();

		alert.show();
		alert.setCanceledOnTouchOutside(true);
		// Returning false reports the long click as not consumed.
		return false;
	}
}
