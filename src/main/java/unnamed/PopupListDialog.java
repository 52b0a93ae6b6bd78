/*
 * Builds a dialog holding a list of strings, anchored at the top right below a given vertical
 * offset, with one row marked selected. The constructor fills the adapter and window layout once;
 * setItems and setSelected update the list later. Row clicks and dismissal reach a PopupCallback,
 * which setListener must supply first. The layout's second list is always hidden.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class PopupListDialog {
	private Context mContext;
	private ListView listView;
	private ListView subListView;
	private List<String> items;
	private List<Boolean> checked;
	private Dialog dialog;
    private int offset;
    private int selectedIndex;
    SelectableListAdapter adapter;
    PopupCallback callback;
    String selectedItem;

	public PopupListDialog(Context context, List<String> items, int index,
			int offset) {
		this.mContext = context;
		// initData must run first because setItems, called from initView, fills the checked list
		// and adapter it creates.
		initData();
		this.items = items;
        this.selectedIndex = index;
        this.offset = offset;
		initView();
	}

	private void initData() {
		adapter = new SelectableListAdapter(mContext, 1);
		this.items = new ArrayList<String>();
		this.checked = new ArrayList<Boolean>();
	}

	private void initView() {
		View view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popup_list, null);
		this.listView = (ListView) view.findViewById(R.id.lv_popup);
		this.subListView = ((ListView) view.findViewById(R.id.lv_sub));
		setItems(items, selectedIndex);
		this.dialog = new Dialog(mContext, R.style.dialog);
		this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.dialog.setContentView(view);
		WindowManager.LayoutParams params = this.dialog.getWindow()
				.getAttributes();
		Window dialogWindow = this.dialog.getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		// Subtracting the status bar height turns the screen offset into a window y; offset 300 px
		// with a 75 px bar gives 225.
		params.y = this.offset - this.getStatusBarHeight();

		int xOffset = ScreenUtil.dpToPx(mContext, 10f); // 10 dp
		// This call replaces the TOP gravity set above, so the window sits top right and params.x
		// counts 10 dp in from the right edge.
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);

		this.subListView.setVisibility(View.GONE);

		params.x = xOffset;
		int itemWidth = ScreenUtil.dpToPx(mContext, 150f);
		params.width = itemWidth;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		this.dialog.getWindow().setAttributes(params);
		this.dialog.getWindow().setWindowAnimations(R.style.popup_dlg_in_out);
		this.listView.setOnItemClickListener(new PopupItemClickListener(this));
		this.dialog.setOnDismissListener(new PopupDismissListener(this));
	}

	public int getStatusBarHeight() {
		int statusBarHeight = 0;
		int resourceId = this.mContext.getResources().getIdentifier(
				"status_bar_height", "dimen", "android");
		// Uses the platform's status_bar_height dimension when it exists, otherwise assumes 25 dp.
		if (resourceId > 0)
			statusBarHeight = this.mContext.getResources()
					.getDimensionPixelSize(resourceId);
		else {
			statusBarHeight = ScreenUtil.dpToPx(mContext, 25.0f);
		}
		return statusBarHeight;
	}

	public Dialog getDialog() {
		return this.dialog;
	}

	public void setItems(List<String> items, int selectedIndex) {
		this.items = items;
		int i = 0;
		// Each item starts unchecked: one false flag is inserted per item index.
		while (i < items.size()) {
			this.checked.add(i, Boolean.valueOf(false));
			++i;
		}

		this.adapter.setCheckedFlags(this.checked);
		this.adapter.setList(items);
		this.adapter.setSelectedIndex(selectedIndex);
		this.listView.setAdapter(this.adapter);
		this.adapter.notifyDataSetChanged();
	}

	public void setListener(PopupCallback listener) {
		this.callback = listener;
	}

	public void setSelected(int index) {
		this.adapter.setSelectedIndex(index);
		this.adapter.notifyDataSetChanged();
	}

}
