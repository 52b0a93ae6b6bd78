/*
 * Adapter for a row of hourly time-slot radio buttons in which at most one enabled slot is
 * checked. The row count is fixed at construction, and init fills the times, extra-label
 * visibility, enabled flags and checked flags for that many slots; setters may later replace the
 * first three lists. clickItem is the entry point for taps: it ignores disabled slots, moves the
 * check to the tapped slot and redraws.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotAdapter extends BaseAdapter
{
	private Context	mContext	= null;

	private LayoutInflater	mInflater = null;

	/**
	 * getCount and selectItem use this count, not the list sizes, so every list set later needs at
	 * least this many entries.
	 */
	private int				itemCount;

	private List<String>	times;
	private List<Boolean>	extraVisible;
	private List<Boolean>	enabledFlags;

	private List<Boolean>	checkedFlags;

	public TimeSlotAdapter(Context context, int size)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		itemCount = size;
		init(itemCount);
	}

	public void init(int size)
	{
		String[] allTimes = new String[] { 
				"9:00", "10:00", "11:00", 
				"12:00", "13:00", "14:00", 
				"15:00", "16:00", "17:00", 
				"18:00", "19:00"
		};

		times = new ArrayList<String>();
		extraVisible = new ArrayList<Boolean>();
		enabledFlags = new ArrayList<Boolean>();
		checkedFlags = new ArrayList<Boolean>();
		// Only 11 times exist, so a size above 11 throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < size; i++)
		{
			times.add(i, allTimes[i]);
			extraVisible.add(i, false);
			enabledFlags.add(i, true);
			checkedFlags.add(i, false);
		}
	}

	public List<String> getTimes()
	{
		return times;
	}

	public void setTimes(List<String> times)
	{
		this.times = times;
	}

	public void setExtraVisible(List<Boolean> visible)
	{
		extraVisible = visible;
	}

	public void setEnabledFlags(List<Boolean> flags)
	{
		enabledFlags = flags;
	}

	public void selectItem(int position)
	{
		// -1 leaves the current check unchanged.
		if (position == -1)
		{
			return;
		}

		// Only the given slot ends up checked, and a position at or beyond itemCount unchecks all
		// slots. Nothing is redrawn here.
		for (int i = 0; i < itemCount; i++)
		{
			if (i == position)
			{
				checkedFlags.set(i, true);
			}
			else
			{
				checkedFlags.set(i, false);
			}
		}
	}

	public boolean isItemEnabled(int position)
	{
		return enabledFlags.get(position);
	}

	public void clickItem(int position)
	{
		if (isItemEnabled(position))
		{
			selectItem(position);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount()
	{
		return itemCount;
	}

	@Override
	public Object getItem(int position)
	{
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
		final TimeSlotHolder holder;
		if (view == null)
		{
			holder = new TimeSlotHolder(this);
			view = mInflater.inflate(R.layout.li_time_slot, null);
			holder.radioButton = (RadioButton) view.findViewById(R.id.toolbar_button);
			holder.label = (TextView) view.findViewById(R.id.time_slot_prop);

			view.setTag(holder);
		}
		else
		{
			holder = (TimeSlotHolder) view.getTag();
		}

		// The row index is stored on both views so a click handler can recover it.
		holder.radioButton.setTag(position);
		holder.radioButton.setText(times.get(position));
		if (enabledFlags.get(position) == true)
		{
			holder.radioButton.setEnabled(true);
			holder.radioButton.setTextColor(mContext.getResources().getColor(R.color.basic_text));
			if (checkedFlags.get(position) == true)
			{
				holder.radioButton.setChecked(true);
			}
			else
			{
				holder.radioButton.setChecked(false);
			}
		}
		else
		{
			// A disabled slot is always drawn unchecked, whatever its checked flag says.
			holder.radioButton.setEnabled(false);
			holder.radioButton.setTextColor(mContext.getResources().getColor(R.color.time_slot_text_disabled));
			holder.radioButton.setChecked(false);
		}

		holder.label.setTag(position);
		if (extraVisible.get(position) == true)
		{
			holder.label.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.label.setVisibility(View.GONE);
		}

		return view;
	}
}
