package unnamed;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class UiUtils {
	/**
	 * 为view显示输入法
	 * 
	 * @param context
	 * @param view
	 */
	public static void showKeyboard(Context context, View view) {
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flags 0 asks for an ordinary, non-forced show. The view should hold focus.
			imm.showSoftInput(view, 0);
		}
	}

	/**
	 * 隐藏输入法，如果输入法显示则隐藏之，如果没有显示啥都不做
	 * 
	 * @param context
	 * @param view
	 */
	public static void hideKeyboard(Context context, View view) {

		if (view != null) {
			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Any view attached to the window works, because only its window token is used.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 复制内容到剪切板
	 * 
	 * @param context
	 * @param content
	 */
	public static void copyToClipboard(Context context, String content) {
		// Get a handle to the clipboard service.
		@SuppressWarnings("deprecation")
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);

		// Set the clipboard's text.
		if (clipboard != null) {
			// The clipboard service object is cast to the older android.text.ClipboardManager. The
			// newer one extends it, so setText works at every API level.
			clipboard.setText(content);
			// The toast appears only when the clipboard was available.
			Toast.makeText(context, "已复制，请切换到文本输入框长按粘贴",
					Toast.LENGTH_SHORT).show();
		}

	}

	/** 显示Toast */
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示Toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void showToastRes(Context context, int message) {
		// message is a string resource id, not text. An unknown id throws
		// Resources.NotFoundException.
		Toast.makeText(context, context.getResources().getString(message),
				Toast.LENGTH_SHORT).show();
	}
}
