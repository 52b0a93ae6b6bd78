/*
 * Adapter over the caller's list of CloudRecord. The list is kept by reference, so later changes
 * to it show on the next refresh, and positions serve as item ids.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the cloud task records: the task and whether it is new, then its result and time.
 */
public class HistoryAdapter extends BaseAdapter {
	private final Context context;
	private final List<CloudRecord> records;

	public HistoryAdapter(Context context, List<CloudRecord> records) {
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; new rows come from
		// android.R.layout.simple_list_item_2, whose text1 and text2 hold the two lines.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		CloudRecord record = records.get(position);
		String action = record.getAction();
		// Any action other than clear, speed or uninstall, e.g. an autorun task, is titled as
		// startup-item management.
		String title = action.equals("clear") ? "清理垃圾" : action.equals("speed") ? "电脑加速"
				: action.equals("uninstall") ? "清理软件" : "管理启动项";
		String result = record.getResult();
		// Only success and refuse get their own labels; every other result shows as unfinished.
		String state = result.equals("success") ? "已完成" : result.equals("refuse") ? "电脑端已拒绝" : "未完成";
		((TextView) view.findViewById(android.R.id.text1)).setText(title + (record.isUnread() ? "  新" : ""));
		((TextView) view.findViewById(android.R.id.text2)).setText(state + "  "
				+ DateUtil.formatTime(record.getPushTime(), "MM-dd HH:mm"));
		return view;
	}
}
