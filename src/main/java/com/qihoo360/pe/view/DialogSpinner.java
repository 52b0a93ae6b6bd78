/*
 * A button that opens a dialog list just below itself and shows the text of the chosen adapter
 * item. setAdapter resets the selection to the first item. performClick builds a new dialog on
 * each click, as wide as the button and no taller than half the screen. A tapped row goes to
 * onItemClick, which routes the position through setSelection; setSelection updates the text and
 * notifies the OnItemActionListener, and onItemClick then closes the dialog.
 */
package com.qihoo360.pe.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.qihoo360.pe.R;

import unnamed.OnItemActionListener;
import unnamed.OutsideTouchDialog;

/**
 * 
 * <p>Title: DialogSpinner </p>
 * 
 * <p>Description: 点击后以对话框列表选择选项的按钮</p>
 *
 */
public class DialogSpinner extends Button implements AdapterView.OnItemClickListener {

	private OnItemActionListener onItemSelectedListener;

	private ListAdapter mAdapter;
	private Dialog dialog;
	private ListView listView;
	/**
	 * -1 means no valid selection; getSelectedItem returns null in that state.
	 */
	private int selectedPosition = -1;

	public DialogSpinner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DialogSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialogSpinner(Context context) {
		super(context);
	}

	/**
	 * Closes a dialog that is still showing when the button leaves its window.
	 */
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}
	}

	public void setAdapter(ListAdapter adapter) {
		this.mAdapter = adapter;
		// Clearing the position first makes setSelection(0) count as a change, so the first item's
		// text is shown and the listener fires even if position 0 was already selected. On an
		// empty adapter the position stays -1.
		selectedPosition = -1;
		setSelection(0);
	}

	public boolean performClick() {
		// super.performClick returns true when an OnClickListener handled the click; the dialog
		// opens only when none did. The method itself always reports the click as handled.
		boolean shouldCallShowPopup = super.performClick();
		if (!shouldCallShowPopup) {
			Context mContext = getContext();
			dialog = new OutsideTouchDialog(mContext, R.style.myDialogTheme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.listview);

			listView = (ListView) dialog.findViewById(R.id.listview);
			listView.setAdapter(mAdapter);
			listView.setOnItemClickListener(this);

			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);

			int defaultHight = getHeight();
			int[] location = new int[2];
			this.getLocationInWindow(location);

			WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

			dialog.getWindow().setWindowAnimations(R.style.DialogFadeAnimation);

			lp.gravity = Gravity.TOP | Gravity.LEFT;
			lp.width = getWidth();
			lp.x = location[0] + 0;
			// Puts the dialog's top edge at the button's bottom edge, minus the status bar height;
			// a button at window y 300 and 48 px tall, with a 50 px status bar, gives y 298.
			lp.y = location[1] + defaultHight - getStatusBarHeight();

			// Measures the list at exactly the button's width with a large AT_MOST height, so its
			// natural height is known before the dialog is shown.
			listView.measure(MeasureSpec.makeMeasureSpec(lp.width,
					MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(65535,
					MeasureSpec.AT_MOST));
			int lvH = listView.getMeasuredHeight();

			DisplayMetrics dm = getResources().getDisplayMetrics();

			// On a screen 1920 px tall the cap is 960 px; a taller list gets this fixed height and
			// scrolls inside it.
			int maxHeightThanHalfDefault = dm.heightPixels / 2;
			if (lvH > maxHeightThanHalfDefault) {
				ViewGroup.LayoutParams lvNewParams = listView.getLayoutParams();
				lvNewParams.height = maxHeightThanHalfDefault;
				listView.setLayoutParams(lvNewParams);
			}

			dialog.getWindow().setAttributes(lp);
			dialog.show();
		}
		return true;
	}

	/**
	 * 
	 * <p>
	 * Title: getStatusBarHeight.
	 * </p>
	 * <p>
	 * Description:状态栏的高度.
	 * </p>
	 * 
	 * @return int.
	 */
	public int getStatusBarHeight() {
		// Reads the platform's status_bar_height dimension. When that lookup fails it falls back
		// to 25 dp rounded to pixels, so a density of 3.0 gives 75.
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		} else {

			final float scale = getResources().getDisplayMetrics().density;
			result = (int) (25 * scale + 0.5f);
		}
		return result;
	}

	/**
	 * 返回当前选定的列表项
	 * 
	 * @return Object
	 */
	public Object getSelectedItem() {
		int position = getSelectedItemPosition();

		// Returns null when there is no adapter, the adapter is empty, or nothing is selected.
		if (mAdapter == null || mAdapter.getCount() <= 0 || position < 0) {
			return null;
		}

		return mAdapter.getItem(position);
	}

	/**
	 * 返回当前选项的位置
	 * 
	 * @return 返回当前选项的位置
	 */
	public int getSelectedItemPosition() {
		return selectedPosition;
	}

	/**
	 * 设置项目选择的监听
	 * 
	 * @param listener
	 *            事件监听接口
	 */
	public void setOnItemSelectedListener(
			final OnItemActionListener listener) {
		onItemSelectedListener = listener;
	}

	/**
	 * 获取项目选择的监听
	 * 
	 * @return
	 */
	public final OnItemActionListener getOnItemSelectedListener() {
		return onItemSelectedListener;
	}

	// 监听选择事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// setSelection updates the text and notifies the listener before the dialog is dismissed.
		this.setSelection(position);

		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		}

	}

	/**
	 * 用position设置选中项目
	 * 
	 * @param position
	 */
	public void setSelection(int position) {
		// A position outside 0..count-1 resets the selection to -1 and leaves the text and the
		// listener alone. Choosing the current position again does nothing, so the listener fires
		// only on a real change.
		if (position < mAdapter.getCount() && position >= 0) {
			if (selectedPosition != position) {
				selectedPosition = position;
				if (selectedPosition >= 0 && mAdapter.getCount() > 0) {
					this.setText(mAdapter.getItem(selectedPosition).toString());
				}
				if (selectedPosition >= 0 && onItemSelectedListener != null) {
					onItemSelectedListener.onItemAction(this, selectedPosition);
				}
			}
		} else {
			selectedPosition = -1;
		}
	}
}
