/*
 * Confirm-button handler for ConfirmDialog: when input is shown it copies the field's text into
 * the owner, then calls onConfirm and decides whether to close.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class ConfirmClickListener implements View.OnClickListener
{
	final ConfirmDialog owner;
	final EditText input;
	final Dialog dialog;
	
	ConfirmClickListener(ConfirmDialog owner, EditText input, Dialog dialog)
	{
		this.owner = owner;
		this.input = input;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if (owner.showInput == true)
		{
			owner.inputText = input.getText().toString();
		}
		
		if (owner.listener != null)
		{
			owner.listener.onConfirm();
		}
		
		if (dialog.isShowing())
		{
			// onConfirm has already run by now; with input shown and an empty text the dialog
			// stays open so the user can try again.
			if ((owner.showInput == false) || (owner.showInput == true && !owner.inputText.equals("")))
			{
				dialog.dismiss();
			}
		}
	}
}
