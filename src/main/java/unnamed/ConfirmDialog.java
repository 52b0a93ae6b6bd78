/*
 * Builds and shows a confirmation dialog from settings collected beforehand. The setters only
 * store values, most returning this for chaining; onCreate then inflates the layout, and populate
 * creates the Dialog, fills its views from the stored fields, shows it and attaches the two button
 * handlers. Those handlers read listener, showInput and inputText back from this object, which is
 * why these fields are package-visible. Settings changed after onCreate do not affect a dialog
 * already shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ConfirmDialog
{
	private static final String TAG = ConfirmDialog.class.getSimpleName();
	
	private Context mContext;
	
	ConfirmListener listener;
	private String title;
	private String message;
	String inputText;
	private String confirmText;
	private String cancelText;
	private int iconId;
	private boolean showIcon = true;
	private boolean showMessage = true;
	
	boolean showInput = false;
	
	private boolean cancelable = true;
	
	private LayoutInflater mInflater;
	
	/**
	 * Defaults for title, icon, message and both button texts are set here, so a caller may skip
	 * any setter.
	 */
	public ConfirmDialog(Context context)
	{
		mContext = context;
		
		title = "提示";
		iconId = R.drawable.alert;
		message = "确定此操作吗？";
		inputText = "";
		
		confirmText = "确定";
		cancelText = "取消";
		
		mInflater = LayoutInflater.from(mContext);
	}
	
	public ConfirmDialog setTitle(String title)
	{
		this.title = title;
		return this;
	}
	
	public ConfirmDialog setMessage(String message)
	{
		this.message = message;
		return this;
	}
	
	/**
	 * Unlike the other setters this one returns nothing, so it cannot sit inside a setter chain.
	 */
	public void setCancelable(boolean cancelable)
	{
		this.cancelable = cancelable;
	}
	
	public ConfirmDialog setShowIcon(boolean showIcon)
	{
		this.showIcon = showIcon;
		return this;
	}
	public ConfirmDialog setConfirmText(String text)
	{
		this.confirmText = text;
		return this;
	}
	
	public ConfirmDialog setCancelText(String text)
	{
		this.cancelText = text;
		return this;
	}
	
	public ConfirmDialog setListener(ConfirmListener listener)
	{
		this.listener = listener;
		return this;
	}
	
	/**
	 * Each call inflates a new view and shows a new Dialog; all setters must run before it.
	 */
	public void onCreate()
	{
		View view = mInflater.inflate(R.layout.dlg_confirm, null);
		populate(view);
	}
	
	private Dialog createDialog(View view)
	{
		final Dialog dialog = new Dialog(mContext, R.style.ConfirmDialog);
		dialog.setContentView(view);
		
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The cast requires mContext to be an Activity; any other Context throws
		// ClassCastException here.
		int width = ((Activity) mContext).getWindowManager().getDefaultDisplay().getWidth();
		
		// Width is the display width less 60 pixels, e.g. 1080 gives 1020.
		lp.width = width - 60;
		dialogWindow.setAttributes(lp);
		
		dialog.setContentView(view);
		
		return dialog;
	}
	
	private void populate(View view)
	{
		Dialog dialog = createDialog(view);
		
		TextView titleTxt = (TextView) view.findViewById(R.id.dialog_title);
		ImageView titleIcon = (ImageView) view.findViewById(R.id.title_icon);
		TextView messageTxt = (TextView) view.findViewById(R.id.message_txt);
		EditText input = (EditText) view.findViewById(R.id.confirm_input);
		Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		
		titleTxt.setText(title);
		
		messageTxt.setText(message);
		btnConfirm.setText(confirmText);
		btnCancel.setText(cancelText);
		
		titleIcon.setBackgroundResource(iconId);
		// With the message hidden the icon is hidden too; showIcon only matters while the message
		// is shown.
		if (showMessage == false)
		{
			messageTxt.setVisibility(View.GONE);
			titleIcon.setVisibility(View.GONE);
		}
		else
		{
			if (showIcon == false)
			{
				titleIcon.setVisibility(View.GONE);
			}
		}
		
		if (showInput == false)
		{
			input.setVisibility(View.GONE);
		}
		
		// Only touches outside the dialog are blocked; setCancelable is not called, so Back can
		// still close it, and that path never calls onCancel.
		if (cancelable == false)
		{
			dialog.setCanceledOnTouchOutside(false);
		}
		
		showDialog(dialog);
		
		// Handlers are attached after show(), and also when show() has failed.
		btnConfirm.setOnClickListener(new ConfirmClickListener(ConfirmDialog.this, input, dialog));
		btnCancel.setOnClickListener(new CancelClickListener(ConfirmDialog.this, dialog));
	}
	
	/**
	 * Any exception from show() is dropped silently, so a failed show leaves no trace.
	 */
	private void showDialog(Dialog dialog)
	{
		try
		{
			dialog.show();
		}
		catch (Exception ex)
		{
		}
	}
}
