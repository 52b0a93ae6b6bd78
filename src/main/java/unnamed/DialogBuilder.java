package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Builds a two-button dialog step by step; setOnButtonClickListener attaches the listener to both
 * buttons and shows it. In edit mode the dialog holds a text box whose text getEditText returns.
 */
public class DialogBuilder {
	private final Context context;
	private final AlertDialog.Builder builder;
	private AlertDialog dialog;
	private EditText editText;
	private String positiveText;
	private String negativeText;

	public DialogBuilder(Context context) {
		this.context = context;
		builder = new AlertDialog.Builder(context);
	}

	public DialogBuilder setTitle(String title) {
		builder.setTitle(title);
		return this;
	}

	public DialogBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}

	public DialogBuilder setPositiveButton(String text) {
		positiveText = text;
		return this;
	}

	public DialogBuilder setNegativeButton(String text) {
		negativeText = text;
		return this;
	}

	public void setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
	}

	/**
	 * Call before onCreate. Without the message only the title and the text box remain.
	 */
	public void setEditMode(boolean showMessage, boolean showEdit) {
		if (!showMessage) {
			builder.setMessage(null);
		}
		if (showEdit) {
			editText = new EditText(context);
			builder.setView(editText);
		}
	}

	public void onCreate() {
		dialog = builder.create();
	}

	/**
	 * The listener gets DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE; either button closes
	 * the dialog.
	 */
	public void setOnButtonClickListener(DialogInterface.OnClickListener listener) {
		if (dialog == null) {
			onCreate();
		}
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, listener);
		dialog.show();
	}

	public String getEditText() {
		return editText.getText().toString();
	}
}
