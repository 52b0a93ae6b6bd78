/*
 * Adapts a list of SettingType to plain TextView rows, one row per element, with the position used
 * as the item id.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.pe.entity.SettingType;

import java.util.ArrayList;

/**
 * Rows of the tool type lists: each type's icon left of its description.
 */
public class SettingTypeAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SettingType> types;

	public SettingTypeAdapter(Context context, ArrayList<SettingType> types) {
		this.context = context;
		this.types = types;
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public Object getItem(int position) {
		return types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView must be a TextView built here. A new row gets 10 dp padding on
		// every side and the same gap between icon and text.
		TextView row = (TextView) convertView;
		if (row == null) {
			int padding = ScreenUtil.dpToPx(context, 10);
			row = new TextView(context);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(padding, padding, padding, padding);
			row.setCompoundDrawablePadding(padding);
		}
		SettingType type = types.get(position);
		// Reused rows only get new text and a new icon, because padding and gravity were already
		// set when the row was created.
		row.setText(type.getTypeDesc());
		// The icon is drawn on the left at its intrinsic size. A null icon leaves a text-only row.
		row.setCompoundDrawablesWithIntrinsicBounds(type.getIcon(), null, null, null);
		return row;
	}
}
