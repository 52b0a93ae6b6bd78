/*
 * Cancel-button handler for ConfirmDialog: calls the owner's onCancel if a listener is set, then
 * dismisses the dialog if it is still showing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final ConfirmDialog owner;
	final Dialog dialog;
	
	CancelClickListener(ConfirmDialog owner, Dialog dialog)
	{
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if (owner.listener != null)
		{
			owner.listener.onCancel();
		}
		
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}
}
