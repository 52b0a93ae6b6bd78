/*
 * Adapter that draws each grid entry as an icon with a title, taken from a list of entries.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo360.pe.entity.ToolGridInfoEntity;

import java.util.List;

public class ToolGridAdapter extends BaseAdapter
{
	private Context context;
	private List<ToolGridInfoEntity> list;
	private LayoutInflater mInflater;

	public ToolGridAdapter(Context context)
	{
		this.context = context;
	}

	public void setList(List<ToolGridInfoEntity> list)
	{
		this.list = list;
		// The inflater is created only here, so setList must run before the grid asks for counts
		// or views; until then list and mInflater are null.
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount()
	{
		return this.list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		ToolHolder holder;
		if (view == null)
		{
			view = mInflater.inflate(R.layout.li_tool_grid, null);
			holder = new ToolHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.tool_icon);
			holder.title = (TextView) view.findViewById(R.id.tool_title);
			view.setTag(holder);
		}
		else
		{
			holder = (ToolHolder) view.getTag();
		}

		ToolGridInfoEntity info = list.get(position);
		// A null entry leaves a recycled cell showing its previous icon and title.
		if (info != null)
		{
			holder.title.setText(info.getName());
			holder.icon.setImageResource(info.getDrawableId());
		}

		return view;
	}
}
