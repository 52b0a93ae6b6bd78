/*
 * Caches the label, check icon and row layout of one SelectableListAdapter row so getView need not
 * look them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ListItemHolder
{
	public TextView label;
	public ImageView checkIcon;
	public RelativeLayout rowLayout;
	
	final SelectableListAdapter owner;
	
	public ListItemHolder(SelectableListAdapter adapter)
	{
		this.owner = adapter;
	}
}
