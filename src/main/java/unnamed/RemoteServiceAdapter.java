/*
 * Binds service items to rows showing name, icon, tag chips and an action button, and reuses rows
 * through a ServiceViewHolder. Open items get an enabled button and a click handler that passes
 * the item to the registered OnServiceSelectListener. Closed items get a disabled button labeled
 * with their opening month and day, and a handler that shows a limit toast. The item is stored as
 * the row layout's tag so the click handler can read it back.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.pe.entity.RemoteServiceItem;
import com.qihoo360.pe.view.TagFlowLayout;

import java.util.Calendar;
import java.util.List;

public class RemoteServiceAdapter extends ArrayAdapter<RemoteServiceItem> {

	Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Set through setServiceSelectListener and may stay null; ServiceOpenClickListener checks for
	 * that.
	 */
	OnServiceSelectListener serviceSelectListener;

	public RemoteServiceAdapter(Context context, List<RemoteServiceItem> items) {
		super(context, 0, items);
		this.mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Reports at least one view type even for an empty list, since ListView needs a count of
		// one or more; getItemViewType always returns 0.
		return Math.max(1, getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemoteServiceItem item = getItem(position);
		ServiceViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.remote_service_item,
					parent, false);
			holder = new ServiceViewHolder(this);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_layout);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.service_name);
			holder.tagLayout = (TagFlowLayout) convertView
					.findViewById(R.id.tag_layout);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.service_icon);
			holder.actionButton = (Button) convertView
					.findViewById(R.id.service_action);
			convertView.setTag(holder);
		} else {
			holder = (ServiceViewHolder) convertView.getTag();
		}
		holder.nameView.setText(item.getName());
		ImageLoader.getInstance().displayImage(item.getIconUrl(),
				holder.iconView);

		holder.itemLayout.setTag(item);
		// A new tag adapter is built on every bind, so a recycled row shows the current item's
		// tags.
		holder.tagLayout.setAdapter(new ServiceTagAdapter(this, mContext, item
				.getTags()));
		if (item.isOpen()) {
			holder.actionButton.setEnabled(true);
			holder.actionButton.setText(R.string.item_action1);
			holder.itemLayout.setOnClickListener(new ServiceOpenClickListener(
					this));
		} else {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(item.getOpenTime());
			holder.actionButton.setEnabled(false);
			// Calendar.MONTH is zero-based, hence the +1: an open time in March gives month 2,
			// shown as 3.
			holder.actionButton.setText(mContext.getString(
					R.string.item_action2, calendar.get(Calendar.MONTH) + 1,
					calendar.get(Calendar.DATE)));
			holder.itemLayout.setOnClickListener(new ServiceClosedClickListener(
					this));
		}
		return convertView;
	}

	public void setServiceSelectListener(OnServiceSelectListener listener) {
		this.serviceSelectListener = listener;
	}
}
