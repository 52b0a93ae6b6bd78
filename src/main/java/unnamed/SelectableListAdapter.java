/*
 * Adapter for a list of strings with one highlighted row and, depending on mode, per-row check
 * icons or a text colour change. Callers set the strings, the checked flags and the selected
 * index, then tell the list to redraw, since no setter does that itself. Mode 1 shows a check icon
 * for each true flag; mode 2 hides icons, gives every row one background and marks the selected
 * row only by text colour.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SelectableListAdapter extends BaseAdapter
{
	private Context	mContext	= null;

	private LayoutInflater mInflater = null;

	private int				mode;
	private int				selectedIndex;

	private List<String>		list;
	private List<Boolean>		checkedFlags;

	public SelectableListAdapter(Context context, int mode)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mode = mode;
		// -1 means no row is highlighted.
		this.selectedIndex = -1;

		init();
	}

	public void init()
	{
		list = new ArrayList<String>();
		checkedFlags = new ArrayList<Boolean>();

		// Starts with 10 empty strings but no checked flags, so in mode 1 setCheckedFlags must
		// supply at least one flag per row before rows are drawn.
		final int Size = 10;
		for (int i = 0; i < Size; i++)
		{
			list.add(i, "");
		}
	}

	public void setSelectedIndex(int index)
	{
		this.selectedIndex = index;
	}

	public void setList(List<String> list)
	{
		this.list = list;
	}

	public void setCheckedFlags(List<Boolean> flags)
	{
		this.checkedFlags = flags;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		// Returns the position itself, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		final ListItemHolder holder;
		if (view == null)
		{
			holder = new ListItemHolder(this);
			view = mInflater.inflate(R.layout.li_sel_list, null);
			holder.label = (TextView) view.findViewById(R.id.list_label);
			holder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
			holder.rowLayout = (RelativeLayout) view.findViewById(R.id.li_sel_list_layout);
			view.setTag(holder);
		}
		else
		{
			holder = (ListItemHolder) view.getTag();
		}

		if (selectedIndex == position)
		{
			holder.rowLayout.setBackgroundResource(R.drawable.bg_selectable_item);
			if (mode == 2)
			{
				holder.label.setTextColor(mContext.getResources().getColor(R.color.left_spinner_dropdown_text));	
			}
		}
		else
		{
			holder.rowLayout.setBackgroundResource(R.drawable.bg_nonselectable_item);
			if (mode == 2)
			{
				holder.label.setTextColor(mContext.getResources().getColor(2131230745));
			}
		}

		holder.label.setText(list.get(position).toString());
		if (this.mode == 1)
		{
			if (checkedFlags.get(position) == false)
			{
				holder.checkIcon.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
		}
		else if (this.mode == 2)
		{
			// This overrides the background chosen above, so in mode 2 the selection shows only
			// through the text colour.
			holder.rowLayout.setBackgroundResource(R.drawable.bg_non_icon_selectable_item);
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return view;
	}
}
