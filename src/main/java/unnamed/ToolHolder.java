/*
 * Caches the icon and title views of one ToolGridAdapter cell.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ToolHolder
{
	ImageView icon;
	TextView title;

	final ToolGridAdapter owner;

	ToolHolder(ToolGridAdapter owner)
	{
		this.owner = owner;
	}
}
