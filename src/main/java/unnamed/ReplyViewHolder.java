/*
 * Caches the views of one AskReplyAdapter row so that getView can refill a recycled row without
 * looking the views up again.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

class ReplyViewHolder {
	public LinearLayout container;

	public TextView titleView;

	public TextView timeView;

	public TextView countView;

	public TextView statusView;

	final AskReplyAdapter adapter;

	ReplyViewHolder(AskReplyAdapter adapter) {
		this.adapter = adapter;
	}
}
