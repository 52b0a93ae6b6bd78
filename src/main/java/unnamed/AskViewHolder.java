/*
 * Holds the views of one AskConverAdapter row and its type value, together with a reference to
 * that adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AskViewHolder {
	public int type;

	public TextView timeView;

	public ImageView avatarView;

	public TextView nameView;

	public ImageView badgeView;

	public ImageView iconView;

	public ProgressBar progressBar;

	final AskConverAdapter panel;

	public AskViewHolder(AskConverAdapter panel) {
		this.panel = panel;
	}
}
