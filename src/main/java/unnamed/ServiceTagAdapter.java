/*
 * Supplies one small text view per service tag to a TagFlowLayout, each colored with its tag's own
 * text color.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qihoo360.pe.entity.RemoteServiceItem.Tag;
import com.qihoo360.pe.view.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

class ServiceTagAdapter extends ArrayAdapter<Tag> {

	final RemoteServiceAdapter adapter;
	private List<Tag> tags;

	{
		tags = new ArrayList<Tag>();
	}

	public ServiceTagAdapter(RemoteServiceAdapter adapter, Context context,
			List<Tag> objects) {
		super(context, 0, objects);
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Tag item = getItem(position);
		// A fresh TextView is built on each call and convertView is not used, so no chip view is
		// reused.
		TextView mTextView = new TextView(adapter.mContext);
		mTextView
				.setLayoutParams(new TagFlowLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTextView.setText(item.getTag());
		// The value 12 is in sp, the unit setTextSize uses by default.
		mTextView.setTextSize(12);
		mTextView.setTextColor(item.getTextColor());
		return mTextView;
	}
}
