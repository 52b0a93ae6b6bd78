/*
 * Backs an expandable list: group rows show a name and an item count, and child rows are checkable
 * rows for the PC's boot items. The selection lives only in selectedItems. getChildView reads it
 * to set each check mark, onClick toggles it and redraws, and callers read it through
 * getSelectedItems. The group list is kept as passed, so later changes to it show after the next
 * redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.qihoo360.pe.entity.PcBootInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The autorun groups with their items. An item shows its name, description, pending tag and the
 * action a selection asks for: forbid it when it starts now, let it start again when forbidden.
 * A tap selects or unselects the item.
 */
public class AutorunAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
	private final Context context;
	private final List<AutorunGroup> groups;
	/**
	 * Keyed by the PcBootInfo itself, so a selection follows the item and not its row. Matching
	 * keys rests on PcBootInfo's equals and hashCode.
	 */
	private final Map<PcBootInfo, String> selectedItems = new HashMap<PcBootInfo, String>();

	public AutorunAdapter(Context context, List<AutorunGroup> groups) {
		this.context = context;
		this.groups = groups;
	}

	/**
	 * Each selected item with its forbid mode, ForbidRecord.MODE_FORBID or MODE_RECOVER.
	 */
	public Map<PcBootInfo, String> getSelectedItems() {
		return selectedItems;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groups.get(groupPosition).items.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).items.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are only positions and change whenever groups or items move, so they are not stable.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		TextView view = (TextView) (convertView != null ? convertView : LayoutInflater.from(context)
				.inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
		AutorunGroup group = groups.get(groupPosition);
		// For example, a group named "Startup" holding 3 items reads "Startup(3)".
		view.setText(group.name + "(" + group.items.size() + ")");
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) convertView;
		if (view == null) {
			view = (CheckedTextView) LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_multiple_choice, parent, false);
			// The listener is attached only when a row is first inflated; recycled rows keep it.
			// The tag, reset below for every bind, tells onClick which item was tapped.
			view.setOnClickListener(this);
		}
		PcBootInfo item = groups.get(groupPosition).items.get(childPosition);
		boolean forbidden = PcBootInfo.BOOT_CURRENT_FORBID.equals(item.getCurBootStatus());
		view.setTag(item);
		// The label offers the opposite of the item's current state: BOOT_RECOVERY when it is
		// already forbidden, BOOT_FOBID otherwise.
		view.setText(item.getSoftName() + "  " + (forbidden ? PcBootInfo.BOOT_RECOVERY : PcBootInfo.BOOT_FOBID)
				+ " " + item.getTag() + "\n" + item.getDesc());
		view.setChecked(selectedItems.containsKey(item));
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public void onClick(View v) {
		PcBootInfo item = (PcBootInfo) v.getTag();
		// A null result means the item was not selected. So one call either unselects the item or,
		// failing that, adds it with the mode that reverses its state: MODE_RECOVER when
		// forbidden, MODE_FORBID otherwise.
		if (selectedItems.remove(item) == null) {
			selectedItems.put(item, PcBootInfo.BOOT_CURRENT_FORBID.equals(item.getCurBootStatus())
					? ForbidRecord.MODE_RECOVER : ForbidRecord.MODE_FORBID);
		}
		// Redraws every row so the check marks match the map again.
		notifyDataSetChanged();
	}
}
