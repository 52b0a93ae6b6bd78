/*
 * Backs a list of software rows with the given list, which is stored and not copied, using the
 * platform's stock list-item layout. getView binds each row and draws its check mark from the
 * activity's selected set. onClick toggles the tapped item's membership and refreshes every row,
 * so that set is the only selection state.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.pe.entity.PcUninstallInfo;
import com.qihoo360.pe.ui.CloudDeepCleanActivity;

import java.util.List;
import java.util.Set;

/**
 * Rows of the PC's uninstallable software: icon, name and its pending tag, with a check box. A tap
 * adds the software to the activity's selected set or takes it out.
 */
public class UninstallAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final CloudDeepCleanActivity activity;
	private final List<PcUninstallInfo> softList;

	public UninstallAdapter(Context context, CloudDeepCleanActivity activity, List<PcUninstallInfo> softList) {
		this.context = context;
		this.activity = activity;
		this.softList = softList;
	}

	@Override
	public int getCount() {
		return softList.size();
	}

	@Override
	public Object getItem(int position) {
		return softList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The click listener is attached only when a row is inflated; recycled rows keep it, and
		// the tag set below tells onClick which item a reused row now shows.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false);
			view.setOnClickListener(this);
		}
		PcUninstallInfo soft = softList.get(position);
		view.setTag(soft);
		CloudDeepCleanActivity.getImageLoader(activity).displayImage(soft.getSoftIcon(),
				(ImageView) view.findViewById(android.R.id.icon));
		TextView name = (TextView) view.findViewById(android.R.id.text1);
		name.setText(soft.getSoftName() + " " + soft.getTag());
		// The check box sits at the right end of the name and follows set membership, so it is
		// redrawn correctly after each notifyDataSetChanged.
		boolean selected = CloudDeepCleanActivity.getSelectedSet(activity).contains(soft);
		name.setCompoundDrawablesWithIntrinsicBounds(0, 0, selected ? android.R.drawable.checkbox_on_background
				: android.R.drawable.checkbox_off_background, 0);
		return view;
	}

	@Override
	public void onClick(View v) {
		Set selectedSet = CloudDeepCleanActivity.getSelectedSet(activity);
		// remove returns false when the item was absent, so one call both takes a selected item
		// out and tells when to add it instead.
		if (!selectedSet.remove(v.getTag())) {
			selectedSet.add(v.getTag());
		}
		notifyDataSetChanged();
	}
}
